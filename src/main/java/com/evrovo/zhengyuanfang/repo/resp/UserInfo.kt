/*
 * Holds nullable user fields; phone, identity and user_id default to null, while remaining_credits
 * and member_level must be passed.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
    val phone: String? = null,
    val identity: Int? = null,
    val user_id: String? = null,
    val remaining_credits: Int?,
    val member_level: String?
)
