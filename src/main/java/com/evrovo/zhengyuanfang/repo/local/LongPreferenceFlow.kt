/*
 * Presents one Long preference as a Flow: each collect subscribes to source and maps every
 * Preferences emission through a LongPreferenceCollector, so nothing runs until collected.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<Long>,
    private val default: Long,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>): Unit =
        source.collect(LongPreferenceCollector(collector, key, default))
}
