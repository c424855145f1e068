/*
 * Moshi-serializable value with eight properties for an SMS code request; phone is the only one
 * without a default, so every caller must supply it.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsCaptchaParams(
    val auth_key: String = "YOUR_AUTH_KEY",
    val country_code: String = "CN",
    val out: Boolean = true,
    val out_mode: List<String> = listOf("phone-text"),
    val phone: String,
    val pic_code: String = "",
    val pic_key: String = "",
    val verify_code_scene: String = "login_by_sms"
)
