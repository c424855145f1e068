package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCPointsClosure4 : () -> Unit {
    override fun invoke() = Unit
}
