/*
 * Closes the time-type selection bar by setting the shared visibility flag to false.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.runtime.MutableState

internal class HideTimeTypeBarAction(
  private val showChangeTimeType : MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    showChangeTimeType.value = false
  }
}
