package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCCompleteInfoClosure : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
