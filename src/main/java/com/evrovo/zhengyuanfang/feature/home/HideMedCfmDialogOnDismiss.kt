/*
 * Clears the med confirm dialog flag, written through its value holder.
 */
package com.evrovo.zhengyuanfang.feature.home

import com.evrovo.zhengyuanfang.App

internal object HideMedCfmDialogOnDismiss : () -> Unit {
    override fun invoke() {
        App.tip().showMedCfmDialog.value = false
    }
}
