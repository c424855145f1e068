package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCPointsClosure3 : () -> Unit {
    override fun invoke() = Unit
}
