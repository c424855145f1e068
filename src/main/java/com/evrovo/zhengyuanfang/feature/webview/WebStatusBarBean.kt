/*
 * Holds the background and foreground colors and a dark flag for a web page's status bar.
 */
package com.evrovo.zhengyuanfang.feature.webview

import androidx.compose.ui.graphics.Color

data class WebStatusBarBean(
    val bgColor: Color,
    val fgColor: Color,
    val isDark: Boolean,
)
