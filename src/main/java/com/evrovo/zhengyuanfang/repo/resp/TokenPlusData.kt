/*
 * Carries six nullable values, each defaulting to null, which TokenPlusDataJsonAdapter reads and
 * writes through Moshi.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenPlusData(
    val access_token: String? = null,
    val redirect_uri: String? = null,
    val need_merge_phone: Boolean? = null,
    val need_bind_phone: Boolean? = null,
    val exist_cookie: Boolean? = null,
    val synced_token: Boolean? = null,
)
