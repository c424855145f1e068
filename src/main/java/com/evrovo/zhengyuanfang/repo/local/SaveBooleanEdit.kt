/*
 * Holds a boolean preference key and value, and writes that value under the key when invoked as a
 * DataStore edit action.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SaveBooleanEdit(
    private val key: Preferences.Key<Boolean>,
    private val boolean: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = boolean
    }
}
