package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCCompleteInfoClosure2 : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
