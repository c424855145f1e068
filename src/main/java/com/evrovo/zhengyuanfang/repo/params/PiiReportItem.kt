package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

/**
 * 敏感信息收集
 */
@JsonClass(generateAdapter = true)
data class PiiReportItem(
    val personal_info_key: String? = "",
    val scene_key: String? = "",
    val content: String? = "",
    val collect_time: String? = ""
)
