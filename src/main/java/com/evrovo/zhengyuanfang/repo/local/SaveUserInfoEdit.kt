/*
 * Writes whatever string the shared reference holds at the moment of invocation under USER_INFO; a
 * null there makes the !! throw NullPointerException.
 */
package com.evrovo.zhengyuanfang.repo.local

import androidx.datastore.preferences.core.MutablePreferences
import java.util.concurrent.atomic.AtomicReference

internal class SaveUserInfoEdit(
    private val str: AtomicReference<String?>
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserLocalService.USER_INFO] = str.get()!!
    }
}
