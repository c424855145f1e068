/*
 * Keeps user-related values in one Preferences DataStore named user_store. Auth and user objects
 * are stored as Moshi JSON strings, while int, long, string and boolean values go under keys the
 * caller passes in. Each read takes only the first emission of the data flow, so it returns the
 * current snapshot rather than watching for changes. Writes go through edit, except clear, which
 * replaces the whole Preferences with an emptied copy.
 */
package com.evrovo.zhengyuanfang.repo.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.evrovo.zhengyuanfang.base.AuthInfo
import com.evrovo.zhengyuanfang.repo.resp.UserListItem
import com.evrovo.zhengyuanfang.utils.LOG
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The preferencesDataStore delegate gives one DataStore instance for this file name, and every
 * method reaches it through the application context.
 */
private val Context.userStore: DataStore<Preferences> by preferencesDataStore(name = "user_store")

// 用户信息存储
class UserLocalService @Inject constructor(@ApplicationContext private val context: Context, private val moshi: Moshi) {

    /****************** 用户认证信息 *********************/

    suspend fun getAuth(): AuthInfo? {
        try {
            val adapter = moshi.adapter(AuthInfo::class.java)
            // A missing key maps to an empty string, so "never saved" and "saved as null" both end
            // at the empty check below.
            val flow = context.userStore.data.map { preferences ->
                preferences[AUTH_INFO] ?: ""
            }
            val userInfo = flow.first()
            LOG.d("UserLocalService", "GlobalVm -> getAuth, empty = ${userInfo.isEmpty()}")
            if (userInfo.isEmpty()) {
                return null
            }
            return adapter.fromJson(userInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun saveAuth(auth: AuthInfo?) {
        // This stays empty when auth is null or serialization fails, so saveAuth(null) stores ""
        // instead of removing the key, and getAuth then returns null.
        var authInfo: String = ""
        try {
            if (null != auth) {
                authInfo = moshi.adapter(AuthInfo::class.java).toJson(auth)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LOG.d("UserLocalService", "GlobalVm -> saveAuth, empty = ${authInfo.isEmpty()}")
        context.userStore.edit { preferences ->
            preferences[AUTH_INFO] = authInfo
        }
    }

    /*************** int ******************************/
    suspend fun getInt(key: Preferences.Key<Int>, defaultValue: Int = 0): Int {
        // An absent key returns defaultValue; for example, an unset key read with the default 0
        // gives 0.
        val flow = context.userStore.data.map { preferences ->
            preferences[key] ?: defaultValue
        }
        return flow.first()
    }

    suspend fun saveInt(key: Preferences.Key<Int>, value: Int) {
        context.userStore.edit { preferences ->
            preferences[key] = value
        }
    }

    /*************** long ******************************/
    suspend fun getLong(key: Preferences.Key<Long>, defaultValue: Long = 0): Long {
        // An absent key returns defaultValue, which is 0L unless the caller passes another value.
        val flow = context.userStore.data.map { preferences ->
            preferences[key] ?: defaultValue
        }
        return flow.first()
    }

    suspend fun saveLong(key: Preferences.Key<Long>, value: Long) {
        context.userStore.edit { preferences ->
            preferences[key] = value
        }
    }

    /*************** String ******************************/
    suspend fun getString(key: Preferences.Key<String>, defaultValue: String = ""): String {
        val flow = context.userStore.data.map { preferences ->
            preferences[key] ?: defaultValue
        }
        return flow.first()
    }

    suspend fun saveString(key: Preferences.Key<String>, value: String) {
        context.userStore.edit { preferences ->
            preferences[key] = value
        }
    }

    /*************** Boolean ******************************/
    suspend fun getBoolean(key: Preferences.Key<Boolean>, defaultValue: Boolean? = null): Boolean? {
        // Unlike the other getters, the default is null, so an absent key reads as null unless the
        // caller passes a default.
        val flow = context.userStore.data.map { preferences ->
            preferences[key] ?: defaultValue
        }
        return flow.first()
    }

    suspend fun saveBoolean(key: Preferences.Key<Boolean>, value: Boolean) {
        context.userStore.edit { preferences ->
            preferences[key] = value
        }
    }

    // This removes every key in user_store, including the auth info, the user info and the
    // privacy-protocol flag, not only the typed values.
    suspend fun clear() {
        context.userStore.updateData {
            it.toMutablePreferences().apply {
                clear()
            }
        }
    }

    /***************** 用户隐私协议相关 ****************/

    suspend fun isUserProtocolAgree(): Boolean? {
        // Passing false makes an absent flag read as not agreed, so this never returns null even
        // though the type allows it.
        return getBoolean(HAS_AGREEMENT_USER_PRIVACY_PROTOCOL, false)
    }

    suspend fun saveUserProtocolAgree(agreed: Boolean) {
        saveBoolean(HAS_AGREEMENT_USER_PRIVACY_PROTOCOL, agreed)
    }

    suspend fun saveUserInfo(user: UserListItem?) {
        // A null user or a failed serialization stores an empty string, which getUserInfo reads
        // back as null.
        var userInfo: String = ""
        try {
            if (null != user) {
                userInfo = moshi.adapter(UserListItem::class.java).toJson(user)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LOG.d("UserLocalService", "saveUserInfo = $userInfo")
        context.userStore.edit { preferences ->
            preferences[USER_INFO] = userInfo
        }
    }

    suspend fun getUserInfo(): UserListItem? {
        try {
            val adapter = moshi.adapter(UserListItem::class.java)
            val flow = context.userStore.data.map { preferences ->
                preferences[USER_INFO] ?: ""
            }
            val userInfo = flow.first()
            LOG.d("UserLocalService", "getUserInfo = $userInfo")
            if (userInfo.isEmpty()) {
                return null
            }
            return adapter.fromJson(userInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun clearUserInfo() {
        // This removes the key instead of writing "". getUserInfo still returns null in both
        // cases, because an absent key maps to "".
        context.userStore.edit { preferences ->
            preferences.remove(USER_INFO)
        }
        LOG.d("UserLocalService", "clearUserInfo")
    }

    // The key names are the strings stored on disk, so renaming one leaves earlier saved values
    // unread. SaveUserInfoEdit also writes USER_INFO directly.
    companion object {
        val HAS_AGREEMENT_USER_PRIVACY_PROTOCOL = booleanPreferencesKey("HAS_AGREEMENT_USER_PRIVACY_PROTOCOL")

        val AUTH_INFO = stringPreferencesKey("AUTH_INFO")

        val USER_INFO = stringPreferencesKey("USER_INFO")
    }

}
