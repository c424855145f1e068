/*
 * Long version: calling the instance inside DataStore edit writes its captured key and value.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * 设置 Long 值
 */
internal class SetLongPreference(
    private val key: Preferences.Key<Long>,
    private val value: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // An earlier entry under the same key is overwritten, not merged.
        preferences.set(key, value)
    }
}
