/*
 * Opens the time-type selection bar by setting the shared visibility flag to true;
 * HideTimeTypeBarAction clears it again.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.runtime.MutableState

internal class ShowTimeTypeBarAction(
  private val showChangeTimeType : MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    showChangeTimeType.value = true
  }
}
