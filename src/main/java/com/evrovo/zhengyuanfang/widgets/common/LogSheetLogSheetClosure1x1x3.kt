package com.evrovo.zhengyuanfang.widgets.common

import com.evrovo.zhengyuanfang.utils.LogCollector

internal object LogSheetLogSheetClosure1x1x3 : () -> Unit {
    override fun invoke() {
        LogCollector.clearLogs()
    }
}
