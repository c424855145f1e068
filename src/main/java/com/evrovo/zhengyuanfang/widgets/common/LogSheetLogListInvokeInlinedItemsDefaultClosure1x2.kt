package com.evrovo.zhengyuanfang.widgets.common

import com.evrovo.zhengyuanfang.utils.LogCollector

class LogSheetLogListInvokeInlinedItemsDefaultClosure1x2(
    private val key: (LogCollector.LogEntry) -> Any,
    private val items: List<LogCollector.LogEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
