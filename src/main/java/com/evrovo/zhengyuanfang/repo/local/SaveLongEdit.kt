/*
 * Holds a long preference key and value, and writes that value under the key when invoked as a
 * DataStore edit action.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SaveLongEdit(
    private val key: Preferences.Key<Long>,
    private val value: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
