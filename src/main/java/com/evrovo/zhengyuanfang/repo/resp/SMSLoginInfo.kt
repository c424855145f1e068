/*
 * Holds a login response parsed from JSON: token strings, a server creation time and two user
 * lists read from the keys "userList" and "user_list", every field nullable and null by default.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SMSLoginInfo(

    @Json(name = "access_token") val accessToken: String? = null,
    @Json(name = "refresh_token") val refreshToken: String? = null,

    @Json(name = "token_type") val tokenType: String? = null,
    @Json(name = "expires_in") val expiresIn: String? = null,


    @Json(name = "srv_create_time") val srvCreateTime: String? = null,
    var userList: List<UserListItem>? = null,
    val user_list: List<UserListItem>? = null
)
