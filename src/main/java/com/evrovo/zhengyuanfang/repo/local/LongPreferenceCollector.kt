/*
 * Converts each received Preferences value into the Long under key, or default when that key is
 * absent, and forwards it downstream.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector<T>(
    private val collector: FlowCollector<Long>,
    private val key: Preferences.Key<Long>,
    private val default: Long,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit((value as Preferences)[key] ?: default)
    }
}
