/*
 * Builds per-index list keys by pairing the entry's key with items.size - index; with 5 items,
 * index 0 pairs with 5.
 */
package com.evrovo.zhengyuanfang.widgets.common

import com.evrovo.zhengyuanfang.utils.LogCollector

class LogListItemKey(
    private val key: (LogCollector.LogEntry) -> Any,
    private val items: List<LogCollector.LogEntry>
) : (Int) -> Any {
    // 同一毫秒内的相同日志键相同，加上其在日志中的序号（自最早一条起）保证唯一
    override fun invoke(index: Int): Any = key(items[index]) to items.size - index
}
