/*
 * Callback object that asks the activity's injected TipVm to hide the toast.
 */
package com.evrovo.zhengyuanfang

internal class HideToastAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.tipVm.hideToast()
    }
}
