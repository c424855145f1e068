/*
 * Holds one subscription record: product code, product name, and begin and end times. All are
 * strings under the same snake_case keys and are null when absent.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionItem(
    @Json(name = "product_code") val product_code: String? = null,
    @Json(name = "product_chn_name") val product_chn_name: String? = null,
    @Json(name = "begin_at") val begin_at: String? = null,
    @Json(name = "end_at") val end_at: String? = null
)
