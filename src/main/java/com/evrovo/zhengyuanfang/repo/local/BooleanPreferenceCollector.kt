/*
 * Converts each received Preferences value into the Boolean under key and forwards it downstream.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>,
    private val default: Boolean?,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An absent key falls back to default, and then to false when default is null.
        return collector.emit((value as Preferences)[key] ?: default ?: false)
    }
}
