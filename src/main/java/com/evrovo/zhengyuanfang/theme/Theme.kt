/*
 * Defines the app's fixed colors and ZyfTheme. ZyfTheme puts some of these colors into a light
 * Material 3 color scheme and provides a ripple as the click indication for all of its content.
 * Colors that are not passed to lightColorScheme, such as dividerColor and
 * pageBodyBackgroundColor, are not part of the theme and must be referenced directly.
 */
package com.evrovo.zhengyuanfang.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.material.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

// 主色
val primaryColor = Color(0xFF1E6FFF)

// 辅助色
val secondaryColor = Color(0xFFF2F3F5)

// 标题文字
val contentTitleColor = Color(0xFF1D2129)

// 提示文字
val contentTipColor = Color(0xFF86909C)

// 分割线
val dividerColor = Color(0xFFEEEEEE)

// 页面背景
val pageBodyBackgroundColor = Color(0xFFF7F8FA)

// 页面标题
val pageTitleColor = Color(0xFF1D2129)

@Composable
fun ZyfTheme(content: @Composable () -> Unit) {
    // Background and surface are plain white, not pageBodyBackgroundColor.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = primaryColor,
            secondary = secondaryColor,
            background = Color.White,
            surface = Color.White,
            onSurface = contentTitleColor
        )
    ) {
        // clickable 需要 IndicationNodeFactory 形式的水波纹
        CompositionLocalProvider(LocalIndication provides ripple(), content = content)
    }
}
