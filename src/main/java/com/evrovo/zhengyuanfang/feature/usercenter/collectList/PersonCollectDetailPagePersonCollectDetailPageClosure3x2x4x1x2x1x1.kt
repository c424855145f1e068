package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.runtime.MutableState

internal class PersonCollectDetailPagePersonCollectDetailPageClosure3x2x4x1x2x1x1(
  private val showChangeTimeType : MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    showChangeTimeType.value = false
  }
}
