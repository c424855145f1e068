package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

/**
 * 身份详情参数
 *
 * @property app_key String
 * @property personal_info_key String?
 * @property time_type Int?
 */
@JsonClass(generateAdapter = true)
data class PiiDetailParams(
    val app_key: String = "zyf_app_android",
    val personal_info_key: String? = "",
    val time_type: Int? = null
) {
}
