/*
 * Links an app key to a personal-information name and key, with an optional url.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalInfoItem(
    val app_key: String? = "",
    val personal_info_name: String? = "",
    val personal_info_key: String? = "",
    val url: String? = null,
)
