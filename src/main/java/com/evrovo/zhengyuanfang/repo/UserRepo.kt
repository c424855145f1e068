package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.base.AuthInfo
import com.evrovo.zhengyuanfang.repo.local.UserLocalService
import com.evrovo.zhengyuanfang.repo.resp.UserListItem
import javax.inject.Inject

/**
 * Delegates straight to UserLocalService and adds no caching.
 */
class UserRepo @Inject constructor(
    private val userLocalService: UserLocalService
) {
    
    suspend fun saveAuth(token: AuthInfo?) {
        userLocalService.saveAuth(token)
    }
    
    suspend fun localAuth(): AuthInfo? {
        return userLocalService.getAuth()
    }
    
    /**
     * A null stored value, meaning nothing was ever saved, counts as not agreed.
     */
    suspend fun isUserProtocolAgree(): Boolean {
        return userLocalService.isUserProtocolAgree() ?: false
    }
    
    suspend fun saveUserProtocolAgree(agreed: Boolean) {
        userLocalService.saveUserProtocolAgree(agreed)
    }
    
    /**
     * A null user is passed on as is.
     */
    suspend fun saveUserInfo(user: UserListItem?) {
        userLocalService.saveUserInfo(user)
    }

    suspend fun getUserInfo(): UserListItem? {
        return userLocalService.getUserInfo()
    }
    suspend fun clearUserInfo() {
        userLocalService.clearUserInfo()
    }
}
