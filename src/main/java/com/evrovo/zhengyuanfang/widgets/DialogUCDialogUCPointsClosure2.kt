package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCPointsClosure2 : () -> Unit {
    override fun invoke() = Unit
}
