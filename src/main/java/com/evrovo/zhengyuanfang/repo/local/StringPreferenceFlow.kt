/*
 * Presents one String preference as a Flow: each collect subscribes to source and maps every
 * Preferences emission through a StringPreferenceCollector, so nothing runs until collected.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<String>,
    private val default: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>): Unit =
        source.collect(StringPreferenceCollector(collector, key, default))
}
