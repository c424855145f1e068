package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.runtime.MutableState

internal class PersonCollectDetailPagePersonCollectDetailPageClosure3x1x1x2x1x1(
  private val showChangeTimeType : MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    showChangeTimeType.value = true
  }
}
