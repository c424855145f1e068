/*
 * Request body with four strings, of which only appId has a default; the other three must be
 * given.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JpushReportV2Params(
        val appId: String = "zyf",
        val deviceId: String,
        val rid: String,
        val thirdPartyChannel: String
) {
}
