/*
 * Holds one nullable protocol sign, read from key protocol_sign, defaulting empty.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolContentParams(
    @Json(name = "protocol_sign")
    val protocolSign: String? = ""
)
