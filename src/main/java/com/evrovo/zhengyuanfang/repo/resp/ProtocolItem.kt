/*
 * Holds one protocol entry; every property is nullable, with strings defaulting to "" and orderNum
 * to 0.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolItem(

    val id: String? = "",

    val name: String? = "",

    val shortName: String? = "",

    val code: String? = "",

    val orderNum: Int? = 0,

    val protocolVersion: String? = "",

)
