/*
 * String version of the same transform; passing the instance to DataStore edit writes one entry.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * 设置 String 值（用于在 edit {} 中写入）
 */
internal class SetStringPreference(
    private val key: Preferences.Key<String>,
    private val value: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // The change stays in the mutable snapshot until the enclosing edit commits it.
        preferences.set(key, value)
    }
}
