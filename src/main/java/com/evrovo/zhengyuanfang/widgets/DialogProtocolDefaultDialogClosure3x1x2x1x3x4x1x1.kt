package com.evrovo.zhengyuanfang.widgets

internal class DialogProtocolDefaultDialogClosure3x1x2x1x3x4x1x1(private val onAgree: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAgree()
    }
}
