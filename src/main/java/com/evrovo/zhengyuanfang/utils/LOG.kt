/*
 * Debug-only logging front end. Every call returns immediately when isDebug() was false at load
 * time. Otherwise each message is first recorded in LogCollector and then printed through the
 * pretty Logger once init has registered its adapter, or through android.util.Log before that.
 */
package com.evrovo.zhengyuanfang.utils

import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.evrovo.zhengyuanfang.cons.isDebug

object LOG {
    private var hasInit = false
    /**
     * The adapter below suppresses any tag in this list.
     */
    private val hiddenTags = listOf("")
    private val DEBUG = isDebug()
    fun init() {
        if (!DEBUG) return
        hasInit = true
        val formatStrategy =
            PrettyFormatStrategy.newBuilder().methodCount(0).tag("DuoerLOG").build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return if (!DEBUG) false else !hiddenTags.contains(tag)
            }
        })
    }

    fun d(tag: String, msg: String) {
        if (!DEBUG) return
        LogCollector.addLog(tag, msg, "D")
        // Before init, messages still reach Logcat through android.util.Log.
        if (hasInit) Logger.log(Log.DEBUG, tag, msg, null) else Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (!DEBUG) return
        LogCollector.addLog(tag, msg, "E")
        if (hasInit) Logger.log(Log.ERROR, tag, msg, null) else Log.e(tag, msg, null)
    }

    fun e(tag: String, msg: String, throwable: Throwable) {
        if (!DEBUG) return
        LogCollector.addLog(tag, msg, throwable)
        if (hasInit) Logger.log(Log.ERROR, tag, msg, throwable) else Log.e(
            tag,
            msg,
            throwable
        )
    }

    fun e(throwable: Throwable, message: String?) {
        if (!DEBUG) return
        // Nothing is recorded in LogCollector when the message is null, though the throwable is
        // still logged.
        message?.let { LogCollector.addLog("", it, throwable) }
        if (hasInit) Logger.log(Log.ERROR, "", message, throwable) else Log.e(
            "",
            message ?: "",
            throwable
        )
    }
}
