/*
 * Close callback for the invitation code dialog that does nothing when invoked.
 */
package com.evrovo.zhengyuanfang.widgets

internal object InvitationCodeDialogCloseNoop : () -> Unit {
    override fun invoke() = Unit
}
