/*
 * Wraps the points sheet preview in ZyfTheme and passes the preview object itself as the theme
 * content.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.Composable

import com.evrovo.zhengyuanfang.theme.ZyfTheme

internal object PointsSheetThemedPreview : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ZyfTheme(content = PointsSheetPreviewContent)
    }
}
