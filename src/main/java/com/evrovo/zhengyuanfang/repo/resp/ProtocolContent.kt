/*
 * Response model whose protocolContent property is read from the JSON key protocol_content.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolContent(
  @Json(name = "protocol_content")
  val protocolContent: String? = null,
)
