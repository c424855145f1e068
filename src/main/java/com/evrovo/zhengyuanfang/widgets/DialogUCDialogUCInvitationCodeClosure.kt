package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCInvitationCodeClosure : () -> Unit {
    override fun invoke() = Unit
}
