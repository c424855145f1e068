/*
 * Holds one page of subscriptions: the items from "item_list" plus the total, page and page_size
 * counts, each nullable.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionResp(
    @Json(name = "item_list") val items: List<SubscriptionItem>? = null,
    @Json(name = "total") val total: Int? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "page_size") val page_size: Int? = null
)
