/*
 * Holds one user entry from a list response; every field is optional, defaults to null, and @Json
 * maps the snake_case keys.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserListItem(
    @Json(name = "avatar_thumb")
    val avatarThumb: String? = null,
    @Json(name = "nickname")
    val nickname: String? = null,
    @Json(name = "user_id")
    val userId: String? = null,
    @Json(name = "random_num")
    val randomNum: String? = null,
)
