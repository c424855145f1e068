/*
 * Copies the given filtered log entries to the system clipboard as one plain-text clip, with each
 * formatted entry on its own line.
 */
package com.evrovo.zhengyuanfang.widgets.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.evrovo.zhengyuanfang.utils.LogCollector

internal class CopyLogsAction(
    private val filteredLogs: List<LogCollector.LogEntry>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Reversed, so the text runs in the opposite order from filteredLogs: [C, B, A] becomes
        // "A\nB\nC".
        val allLogs = filteredLogs.reversed().joinToString("\n") { it.format() }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "debug_logs" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("debug_logs", allLogs))
    }
}
