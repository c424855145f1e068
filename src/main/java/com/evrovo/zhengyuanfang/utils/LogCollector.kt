/*
 * Keeps an in-memory log of timestamped entries, capped at 500, that drops the oldest entry when
 * full. Every add or clear takes one lock, updates the buffer and publishes a snapshot copy to a
 * StateFlow for observers; reads also copy under that lock.
 */
package com.evrovo.zhengyuanfang.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object LogCollector {

    data class LogEntry(
        val timestamp: String,
        val level: String,
        val tag: String,
        val message: String
    ) {
        fun format(): String = "[$timestamp] [$level] [$tag] $message"
    }

    private val _logBuffer = mutableListOf<LogEntry>()
    private val _logFlow = MutableStateFlow<List<LogEntry>>(emptyList())
    /**
     * SimpleDateFormat is not thread-safe, so it is only called inside the buffer lock.
     */
    private val sdf = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
    private const val MAX_LOG_COUNT = 500

    fun addLog(tag: String, msg: String, level: String = "D") {
        synchronized(_logBuffer) {
            val time = sdf.format(Date())
            _logBuffer.add(LogEntry(time, level, tag, msg))
            // Each add can overflow by at most one, so one removal keeps the size at 500 or less:
            // the 501st entry evicts the first.
            if (_logBuffer.size > MAX_LOG_COUNT) _logBuffer.removeAt(0)
            // A copy is published so collectors never see the live list change after emission.
            _logFlow.value = _logBuffer.toList()
        }
    }

    fun addLog(tag: String, msg: String, throwable: Throwable) {
        synchronized(_logBuffer) {
            val time = sdf.format(Date())
            // These entries are always level "E", so one entry spans several text lines.
            val fullMsg = "$msg\n${throwable.stackTraceToString()}"
            _logBuffer.add(LogEntry(time, "E", tag, fullMsg))
            if (_logBuffer.size > MAX_LOG_COUNT) _logBuffer.removeAt(0)
            _logFlow.value = _logBuffer.toList()
        }
    }

    fun getLogs(): List<String> {
        synchronized(_logBuffer) { return _logBuffer.map { it.format() } }
    }

    fun getLogEntries(): List<LogEntry> {
        synchronized(_logBuffer) { return _logBuffer.toList() }
    }

    fun clearLogs() {
        synchronized(_logBuffer) {
            _logBuffer.clear()
            _logFlow.value = emptyList()
        }
    }

    fun observeLogs(): StateFlow<List<LogEntry>> = _logFlow.asStateFlow()

    fun getAllLogsText(): String {
        synchronized(_logBuffer) {
            // Stack traces add lines, so the text can have more lines than there are entries.
            return _logBuffer.joinToString("\n") { it.format() }
        }
    }
}
