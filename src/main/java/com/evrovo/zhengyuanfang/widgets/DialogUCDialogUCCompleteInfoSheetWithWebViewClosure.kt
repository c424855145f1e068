package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCCompleteInfoSheetWithWebViewClosure : () -> Unit {
    override fun invoke() = Unit
}
