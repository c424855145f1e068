/*
 * Wraps one page of credit detail items with the total, page and page_size counts, all optional.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditDetailResp(
    val items: List<CreditDetailItem>? = null,
    val total: Int? = null,
    val page: Int? = null,
    val page_size: Int? = null
)
