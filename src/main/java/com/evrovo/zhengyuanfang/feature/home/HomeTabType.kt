/*
 * Lists the three home tabs, each with a tracking type, a display title and a page URL.
 */
package com.evrovo.zhengyuanfang.feature.home

/**
 * 首页 Tab 类型
 */
enum class HomeTabType(val type: String, val title: String, val url: String) {
    ZYF("zyf", "证元芳", "https://zyf.company.example/mobile"),  // 证元芳
    MEDCLAW("medclaw", "MedClaw", "https://openclaw.company.example/mobile/"),
    /**
     * The profile tab has an empty URL.
     */
    PROFILE("wode", "我的", "");

    companion object {
        // Out-of-range indexes fall back to ZYF
        fun fromIndex(index: Int): HomeTabType = when (index) {
            0 -> ZYF
            1 -> MEDCLAW
            2 -> PROFILE
            else -> ZYF
        }
    }
}
