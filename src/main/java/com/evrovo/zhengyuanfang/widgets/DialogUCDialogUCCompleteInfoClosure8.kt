package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCCompleteInfoClosure8 : () -> Unit {
    override fun invoke() = Unit
}
