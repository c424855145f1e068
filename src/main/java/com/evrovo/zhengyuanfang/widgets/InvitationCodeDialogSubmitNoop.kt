/*
 * Submit callback for the invitation code dialog that ignores every invocation.
 */
package com.evrovo.zhengyuanfang.widgets

internal object InvitationCodeDialogSubmitNoop : () -> Unit {
    override fun invoke() = Unit
}
