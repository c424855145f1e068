/*
 * Moshi-serializable value whose four string properties all have defaults, so it can be built with
 * no arguments.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenPlusParams(
    val auth_key: String = "YOUR_AUTH_KEY",
    val mode: String = "jump",
    val business_uri: String = "http://m.portal.example",
    val passport_scene: String = "qsevidence_pc_2"
)
