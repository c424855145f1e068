/*
 * Int version of the same pattern: the instance itself is the suspend transform given to DataStore
 * edit.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * 设置 Int 值
 */
internal class SetIntPreference(
    private val key: Preferences.Key<Int>,
    private val value: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Stores the value fixed at construction, overwriting any existing entry for the key.
        preferences.set(key, value)
    }
}
