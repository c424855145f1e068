package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCCompleteInfoClosure4 : () -> Unit {
    override fun invoke() = Unit
}
