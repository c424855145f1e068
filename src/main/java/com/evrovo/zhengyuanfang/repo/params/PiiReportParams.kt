/*
 * Request parameters pairing a defaulted app key with optional report items.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PiiReportParams(
    val app_key: String = "zyf_app_android",
    val list: List<PiiReportItem>? = null
)
