package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DictResp(
    val id: Int? = null,
    @Json(name = "companyId") val companyId: Int? = null,
    @Json(name = "dictLabel") val dictLabel: String? = null,
    @Json(name = "dictType") val dictType: Int? = null,
    @Json(name = "dictValue") val dictValue: String? = null,
    val enable: Int? = null,
    val deleted: Int? = null,
    @Json(name = "createdAt") val createdAt: String? = null,
    @Json(name = "updatedAt") val updatedAt: String? = null
)
