/*
 * The contract the network layer uses to read tokens, refresh them and report an authentication
 * failure.
 */
package com.evrovo.zhengyuanfang.repo.network

interface TokenProvider {
    fun getToken(): String?

    fun getRefreshToken(): String?

    suspend fun refreshToken(): Boolean

    fun onAuthFailed(msg: String)
}
