/*
 * Holds user state fields; the last two parameters have no default, and only user_state is
 * mutable.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserState(
        var user_state: Int? = null,
        val identity: Int? = null,
        val message: String? = null,
        val waitlist_apply_state: Int?,
        val user_auth_status: Int?
)
