package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCTipClosure : () -> Unit {
    override fun invoke() = Unit
}
