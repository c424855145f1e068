/*
 * Clears the same banned-dialog flag on dismissal, matching the confirm path.
 */
package com.evrovo.zhengyuanfang.feature.home

import com.evrovo.zhengyuanfang.App

internal object HideBannedDialogOnDismiss : () -> Unit {
    override fun invoke() {
        App.tip().showBannedDialog = false
    }
}
