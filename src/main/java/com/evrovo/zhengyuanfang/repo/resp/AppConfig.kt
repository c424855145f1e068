/*
 * Holds two optional integer settings, zyf_tab and medclaw_tab, both null by default.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppConfig(
    val zyf_tab: Int? = null,
    val medclaw_tab: Int? = null
)
