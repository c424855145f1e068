/*
 * Applies a chosen time type: it stores the type on the view model, reloads the item for this
 * page's key, then hides the selection bar.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.runtime.MutableState

internal class SelectTimeTypeAction(
  private val vm : PersonCollectInfoVm,
  private val v : TimeType,
  private val pageParams : DetailPageParamsV2,
  private val showChangeTimeType : MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    vm.recentTimeType.value = v
    // Passes a 1-based index, so the first TimeType constant (ordinal 0) sends 1 and the second
    // sends 2.
    vm.loadItem(pageParams.key, v.ordinal + 1)
    showChangeTimeType.value = false
  }
}
