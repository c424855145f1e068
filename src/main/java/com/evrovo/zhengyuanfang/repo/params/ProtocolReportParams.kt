/*
 * Holds a nullable protocol sign and version, each defaulting to empty.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolReportParams(
    val protocol_sign: String? = "", // 协议签名
    val protocol_version: String? = "" // 协议版本号
)
