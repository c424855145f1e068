/*
 * Clears the same limit-dialog flag on dismissal, matching the confirm path.
 */
package com.evrovo.zhengyuanfang.feature.home

import com.evrovo.zhengyuanfang.App

internal object HideLimitDialogOnDismiss : () -> Unit {
    override fun invoke() {
        App.tip().showLimitDialog = false
    }
}
