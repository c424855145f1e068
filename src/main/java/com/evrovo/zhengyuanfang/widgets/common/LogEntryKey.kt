package com.evrovo.zhengyuanfang.widgets.common

import com.evrovo.zhengyuanfang.utils.LogCollector

// Builds a stable list key for a log entry
internal object LogEntryKey : (LogCollector.LogEntry) -> Any {
    /**
     * Entries with the same timestamp, tag and message text give the same string; LogListItemKey
     * adds the position to tell them apart.
     */
    override fun invoke(entry: LogCollector.LogEntry): Any {
        return "${entry.timestamp}-${entry.tag}-${entry.message.hashCode()}"
    }
}
