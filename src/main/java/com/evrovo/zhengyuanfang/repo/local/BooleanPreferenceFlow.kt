/*
 * Presents one Boolean preference as a Flow: each collect subscribes to source and passes every
 * Preferences emission through a BooleanPreferenceCollector to the downstream collector.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>,
    private val default: Boolean?,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>): Unit =
        source.collect(BooleanPreferenceCollector(collector, key, default))
}
