/*
 * Packs a Boolean key and value into a suspend transform that can be passed directly as a
 * DataStore edit block.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * 设置 Boolean 值
 */
internal class SetBooleanPreference(
    private val key: Preferences.Key<Boolean>,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces any earlier value stored under this key.
        preferences.set(key, value)
    }
}
