/*
 * Forwards a dialog's agree tap to onAgree, with no arguments.
 */
package com.evrovo.zhengyuanfang.widgets

internal class DefaultDialogAgreeAction(private val onAgree: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAgree()
    }
}
