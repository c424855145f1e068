/*
 * Holds a string preference key and value, and writes that value under the key when invoked as a
 * DataStore edit action.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SaveStringEdit(
    private val key: Preferences.Key<String>,
    private val value: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
