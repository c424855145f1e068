package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCTipClosure2 : () -> Unit {
    override fun invoke() = Unit
}
