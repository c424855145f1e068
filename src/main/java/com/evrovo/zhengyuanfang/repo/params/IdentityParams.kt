/*
 * Request body carrying one optional integer identity, null by default.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityParams(
        val identity: Int? = null
)
