/*
 * Moshi model of the version config reply, with one optional audit version that defaults to null.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionConfig(
    // Android 审核中的版本号，与当前版本相同时使用审核开关
    @Json(name = "androidAuditVersion") val androidAuditVersion: String? = null,
)
