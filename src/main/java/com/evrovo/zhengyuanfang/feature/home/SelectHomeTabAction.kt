/*
 * Maps a home tab to analytics names, sends a click event, then switches tabs.
 */
package com.evrovo.zhengyuanfang.feature.home

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.utils.sensors

// Tracks the tab click, then switches the home tab
internal object SelectHomeTabAction : (HomeTabType) -> Unit {
    override fun invoke(tab: HomeTabType) {
        // The when is exhaustive over HomeTabType; the MEDCLAW tab_name sent here differs from its
        // enum title.
        val (eventName, pageTitle) = when (tab) {
            HomeTabType.ZYF -> "zyf" to "证元芳"
            HomeTabType.MEDCLAW -> "medclaw" to "医生服务"
            HomeTabType.PROFILE -> "wode" to "我的"
        }
        sensors("\$WebClick", "app_ysfw_home_tab_click", "app_ysfw_home", "/home", mapOf("target_tab" to eventName, "tab_name" to pageTitle))
        App.gvm().changeHomeTab(tab)
    }
}
