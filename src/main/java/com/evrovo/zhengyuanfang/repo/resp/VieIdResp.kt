/*
 * Moshi model of a reply holding one optional vieid string, null when absent.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VieIdResp(
    // 设备映射 ID
    @Json(name = "vieid") val vieid: String? = null,
)
