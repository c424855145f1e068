/*
 * Holds a required list of AuthIdentity entries under items.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthIdentitiesResp(
    val items: List<AuthIdentity>
)
