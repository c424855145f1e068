/*
 * Wraps LogCollector.clearLogs as one shared no-argument callback object.
 */
package com.evrovo.zhengyuanfang.widgets.common

import com.evrovo.zhengyuanfang.utils.LogCollector

internal object ClearLogsAction : () -> Unit {
    override fun invoke() {
        LogCollector.clearLogs()
    }
}
