package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCCompleteInfoClosure3 : () -> Unit {
    override fun invoke() = Unit
}
