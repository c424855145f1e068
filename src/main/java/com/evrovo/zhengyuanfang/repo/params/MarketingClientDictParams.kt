/*
 * Request body with a single dictLabel string that has a default value.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingClientDictParams(
        @Json(name = "dictLabel")
        val dictLabel: String = "zyf"
){

}
