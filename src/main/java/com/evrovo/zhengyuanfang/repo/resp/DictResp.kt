/*
 * Describes one dictionary record and, through parseDictData, turns its dictValue string into a
 * DictData.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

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

/**
 * Returns null in three cases: when dictValue is null, when its JSON is malformed or does not
 * match DictData, or when the JSON text is the literal null. It looks up the adapter from moshi on
 * each call.
 */
fun DictResp.parseDictData(moshi: Moshi): DictData? {
    try {
        if (this.dictValue != null) {
            return moshi.adapter(DictData::class.java).fromJson(this.dictValue)
        }
    } catch (e: Exception) {
        // 如果 JSON 解析失败（比如格式不对），返回 null
        return null
    }

    return null
}
