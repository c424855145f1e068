package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import java.util.concurrent.atomic.AtomicReference

/**
 * Reads the reference when the edit runs, not when it is built, so the value current at that
 * moment is written.
 */
internal class SaveAuthEdit(
    private val str: AtomicReference<String?>,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Stores the captured value as is; a null value removes the entry
        @Suppress("UNCHECKED_CAST")
        preferences.set(UserLocalService.AUTH_INFO as Preferences.Key<String?>, str.get())
    }
}
