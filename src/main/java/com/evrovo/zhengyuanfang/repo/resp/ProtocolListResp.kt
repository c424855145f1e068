/*
 * Holds the optional list of ProtocolInfo entries read from the JSON key protocol_list.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolListResp (

    @Json(name = "protocol_list")
    val protocolList: List<ProtocolInfo>? = null
)
