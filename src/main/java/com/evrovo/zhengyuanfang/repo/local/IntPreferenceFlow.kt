/*
 * Presents one Int preference as a Flow: each collect subscribes to source and maps every
 * Preferences emission through an IntPreferenceCollector, so nothing runs until collected.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<Int>,
    private val default: Int,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>): Unit =
        source.collect(IntPreferenceCollector(collector, key, default))
}
