package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

/**
 *
 *
 * @property app_key String
 */
@JsonClass(generateAdapter = true)
data class PiiParams(val app_key: String = "zyf_app_android") {
}
