/*
 * Holds the version config and the feature-switch map read from a dictionary entry. It picks which
 * switch set applies by comparing a fixed app version with the audit version from the config.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DictData(
    @Json(name = "version_config") val versionConfig: VersionConfig? = null,
    @Json(name = "feature_switch") val featureSwitch: FeatureSwitchMap? = null,
){
    /**
     * 返回当前应该使用的特性开关（已经判断了是否为审核状态）
     */
    fun getActiveFeatureSwitch(): FeatureSwitch? {
        // When versionConfig is null the comparison is against null and fails, so the normal set
        // is used.
        return if (appVersion == versionConfig?.androidAuditVersion) {
            featureSwitch?.androidAudit
        }else{
            featureSwitch?.androidNormal
        }

    }

    /**
     * 根据开关名称判断是否要显示，默认为不显示
     * @param featureName 字段名称
     */
    fun isFeatureEnabled(featureName: String): Boolean {
        return getActiveFeatureSwitch()?.getSwitch(featureName) ?: false
    }
    /**
     * 当前 APP 的版本号（写死）
     */
    private val appVersion: String
        get() = "1.1.0"
}
