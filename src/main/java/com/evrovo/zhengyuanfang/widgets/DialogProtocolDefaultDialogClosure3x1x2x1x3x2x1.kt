package com.evrovo.zhengyuanfang.widgets

internal class DialogProtocolDefaultDialogClosure3x1x2x1x3x2x1(private val onCancel: (isCancel: Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onCancel(true)
    }
}
