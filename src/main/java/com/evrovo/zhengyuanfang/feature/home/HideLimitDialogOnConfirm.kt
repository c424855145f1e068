/*
 * Clears the limit-dialog flag on the shared tip state when the user confirms.
 */
package com.evrovo.zhengyuanfang.feature.home

import com.evrovo.zhengyuanfang.App

internal object HideLimitDialogOnConfirm : () -> Unit {
    override fun invoke() {
        App.tip().showLimitDialog = false
    }
}
