/*
 * Protocol response model whose six nullable string fields default to empty strings, not null,
 * when omitted.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolContentResp(
  val id: String? = "",
  val name: String? = "",
  val shortName: String? = "",
  val code: String? = "",
  val protocolVersion: String? = "",
  val content: String? = "",
)
