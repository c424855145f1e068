package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCCompleteInfoClosure6 : () -> Unit {
    override fun invoke() = Unit
}
