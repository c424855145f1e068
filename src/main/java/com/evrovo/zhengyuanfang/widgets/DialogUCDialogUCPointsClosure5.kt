package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCPointsClosure5 : () -> Unit {
    override fun invoke() = Unit
}
