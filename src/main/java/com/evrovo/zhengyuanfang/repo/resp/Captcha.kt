/*
 * Holds a captcha response's image and key, both optional and defaulting to null.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Captcha (
    val image: String? = null,
    val key: String? = null
)
