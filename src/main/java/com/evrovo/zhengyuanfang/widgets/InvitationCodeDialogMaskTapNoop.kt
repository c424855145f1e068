/*
 * Mask-tap callback for the invitation code dialog; invoking it does nothing.
 */
package com.evrovo.zhengyuanfang.widgets

internal object InvitationCodeDialogMaskTapNoop : () -> Unit {
    override fun invoke() = Unit
}
