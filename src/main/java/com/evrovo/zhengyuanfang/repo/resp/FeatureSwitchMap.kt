/*
 * Groups four optional FeatureSwitch sets, one per platform and mode pair, each read from its own
 * JSON key.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureSwitchMap(
    @Json(name = "ios_audit") val iosAudit: FeatureSwitch? = null,
    @Json(name = "android_audit") val androidAudit: FeatureSwitch? = null,
    @Json(name = "ios_normal") val iosNormal: FeatureSwitch? = null,
    @Json(name = "android_normal") val androidNormal: FeatureSwitch? = null,
)
