package com.evrovo.zhengyuanfang.feature.home.components

import com.evrovo.zhengyuanfang.feature.home.HomeTabType

/**
 * Represents an item in the bottom navigation bar
 * @param tab The tab type
 * @param isSelected Whether this tab is currently selected
 * @param badge Optional badge text to display
 */
data class BottomBarItem(
    val tab: HomeTabType,
    val isSelected: Boolean,
    val badge: String? = null
)
