/*
 * Holds a token with required access token, expiry, refresh token and tokenType and a nullable
 * userId. Only accessToken and refreshToken can be reassigned after construction.
 */
package com.evrovo.zhengyuanfang.base

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QscTokenV2(
    var accessToken: String,
    val expiresIn: Long,
    var refreshToken: String,
    val userId: String?,
    val tokenType: String
)
