package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCCompleteInfoClosure5 : () -> Unit {
    override fun invoke() = Unit
}
