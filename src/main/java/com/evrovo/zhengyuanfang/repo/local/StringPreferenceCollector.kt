/*
 * Converts each received Preferences value into the String under key, or default when that key is
 * absent, and forwards it downstream.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: Preferences.Key<String>,
    private val default: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit((value as Preferences)[key] ?: default)
    }
}
