/*
 * Forwards the String stored under UserLocalService.USER_INFO from each Preferences emission,
 * emitting an empty string when that key is absent.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserInfoJsonCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit((value as Preferences)[UserLocalService.USER_INFO] ?: "")
    }
}
