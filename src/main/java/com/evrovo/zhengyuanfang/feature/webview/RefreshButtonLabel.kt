/*
 * Supplies one shared composable label that shows the text "刷新" in the theme's primary color for a
 * RowScope content slot, such as a button's.
 */
package com.evrovo.zhengyuanfang.feature.webview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.theme.primaryColor

/**
 * Being an object, every caller reuses the same lambda instance.
 */
internal object RefreshButtonLabel {
    // 文字按钮的内容："刷新"
    val content: @Composable RowScope.() -> Unit = {
        Text(
            "刷新",
            color = primaryColor,
        )
    }
}
