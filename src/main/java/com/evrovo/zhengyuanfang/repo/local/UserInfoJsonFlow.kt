/*
 * Presents the stored user info string as a Flow, mapping every Preferences emission from source
 * through a UserInfoJsonCollector on each collect.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserInfoJsonFlow(
    private val source: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>): Unit =
        source.collect(UserInfoJsonCollector(collector))
}
