package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCInvitationCodeClosure3 : () -> Unit {
    override fun invoke() = Unit
}
