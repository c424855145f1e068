/*
 * Holds a token with a required access token, expiry and refresh token, and nullable userId and
 * unionId, read and written by the Moshi adapter generated for it.
 */
package com.evrovo.zhengyuanfang.base

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedTokenV2(
    val accessToken: String,
    val expiresIn: Long,
    val refreshToken: String,
    val userId: String?,
    val unionId: String?
)
