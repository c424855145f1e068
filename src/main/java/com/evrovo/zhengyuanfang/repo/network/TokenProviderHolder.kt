/*
 * Forwards every call to a provider set later through setProvider. Until one is set, both token
 * getters return null, refreshToken returns false and onAuthFailed does nothing.
 */
package com.evrovo.zhengyuanfang.repo.network

class TokenProviderHolder : TokenProvider {

    private var _provider: TokenProvider? = null

    fun setProvider(provider: TokenProvider) {
        _provider = provider
    }

    override fun getToken(): String? = _provider?.getToken()

    override fun getRefreshToken(): String? = _provider?.getRefreshToken()

    override suspend fun refreshToken(): Boolean {
        return _provider?.refreshToken() ?: false
    }

    override fun onAuthFailed(msg: String) {
        _provider?.onAuthFailed(msg)
    }
}
