package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCCompleteInfoClosure7 : () -> Unit {
    override fun invoke() = Unit
}
