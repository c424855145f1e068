/*
 * Models a personal-information record read from JSON: name, key, content, purpose and its scene
 * items.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalInfoData(
    val personal_info_name: String? = "",
    val personal_info_key: String? = "",
    val content: String? = null,
    val purpose: String? = null,
    val list: List<PersonalInfoDataItem>? = null,
)
