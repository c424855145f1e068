package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCPointsClosure6 : () -> Unit {
    override fun invoke() = Unit
}
