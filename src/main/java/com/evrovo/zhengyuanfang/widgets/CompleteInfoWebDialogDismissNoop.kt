/*
 * Default onDismiss for the H5 complete-info sheet; it does nothing.
 */
package com.evrovo.zhengyuanfang.widgets

internal object CompleteInfoWebDialogDismissNoop : () -> Unit {
    override fun invoke() = Unit
}
