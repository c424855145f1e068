/*
 * Converts each received Preferences value into the Int under key, or default when that key is
 * absent, and forwards it downstream.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: Preferences.Key<Int>,
    private val default: Int,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit((value as Preferences)[key] ?: default)
    }
}
