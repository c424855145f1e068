/*
 * Holds two auth tokens and grayscale flags read from JSON. hasAuth checks the qsc access token.
 */
package com.evrovo.zhengyuanfang.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthInfo(
    @Json(name = "medToken") val medToken: MedTokenV2? = null,
    @Json(name = "qscToken") val qscToken: QscTokenV2? = null,
    val grayscaleEnabled: Boolean? = null, // 灰度开关
    val grayscaleType: String? = null, // 灰度类型
) {
    /**
     * The grayscale fields are left out of the text form.
     */
    override fun toString(): String = "AuthInfo(medToken=$medToken, qscToken=$qscToken)"
}

/**
 * A null receiver, null token, null access token or empty access token all give false.
 */
fun AuthInfo?.hasAuth(): Boolean = this?.qscToken?.accessToken?.isNotEmpty() ?: false
