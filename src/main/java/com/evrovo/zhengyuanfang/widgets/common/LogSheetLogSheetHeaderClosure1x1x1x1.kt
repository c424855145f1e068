package com.evrovo.zhengyuanfang.widgets.common

internal class LogSheetLogSheetHeaderClosure1x1x1x1(
    private val onSearchChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSearchChange("")
    }
}
