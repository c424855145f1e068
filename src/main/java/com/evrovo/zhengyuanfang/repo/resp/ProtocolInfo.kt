/*
 * Holds a protocol's title, sign and title colour, read from snake_case JSON keys.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolInfo(

    @Json(name = "protocol_title_color") val protocolTitleColor: String? = null,

    @Json(name = "protocol_sign") val protocolSign: String? = null,

    @Json(name = "protocol_title") val protocolTitle: String? = null,
) {
    /**
     * Uses the sign as id ("#" if null) and as code, and the title as both name and shortName,
     * with orderNum 0 and protocolVersion "1".
     */
    fun toProtocolItem(): ProtocolItem {
        return ProtocolItem(protocolSign ?: "#",
            protocolTitle ?: "",
            protocolTitle ?: "",
            protocolSign ?: "",
            0,
            "1")
    }
}
