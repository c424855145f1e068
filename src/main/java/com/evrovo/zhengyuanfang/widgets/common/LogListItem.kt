/*
 * Draws one lazy-list row by index, taking the entry from items and rendering it with LogItem.
 */
package com.evrovo.zhengyuanfang.widgets.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.utils.LogCollector

class LogListItem(
    private val items: List<Any?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Every element of items must be a LogEntry, or this cast throws.
        val log = items[index] as LogCollector.LogEntry
        LogItem(entry = log)
    }
}
