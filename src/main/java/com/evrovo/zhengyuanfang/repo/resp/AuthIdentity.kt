/*
 * Pairs a required integer auth_id with a required string auth_name.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthIdentity(
    val auth_id: Int,
    val auth_name: String
)
