package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCInvitationCodeClosure2 : () -> Unit {
    override fun invoke() = Unit
}
