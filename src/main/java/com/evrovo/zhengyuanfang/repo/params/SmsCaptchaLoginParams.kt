/*
 * auth_key and country_code have defaults, while phone and sms_code must always be supplied.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SmsCaptchaLoginParams(
  val auth_key: String = "YOUR_AUTH_KEY",
  val country_code: String = "CN",
  val phone: String,
  val sms_code: String
)
