/*
 * One scene entry: key, scene text and a collect count that defaults to zero.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalInfoDataItem(
    val scene_key: String? = "",
    val scene_info: String? = "",
    val collect_num: Int = 0,
)
