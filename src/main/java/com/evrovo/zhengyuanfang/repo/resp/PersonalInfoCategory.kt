/*
 * A category of personal-info entries read from JSON, with keys, item list and url.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalInfoCategory(
  val app_key: String? = "",
  val personal_info_name: String? = "",
  val personal_info_key: String? = "",
  val list: List<PersonalInfoItem>? = null,
  val url: String? = null  // 页面访问地址
)
