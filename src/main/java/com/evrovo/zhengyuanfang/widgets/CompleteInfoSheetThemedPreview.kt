/*
 * Wraps the complete-info sheet preview in ZyfTheme, passing the preview object itself as the
 * theme's content.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.Composable

import com.evrovo.zhengyuanfang.theme.ZyfTheme

/**
 * Themed DialogUCCompleteInfoSheet preview
 */
internal object CompleteInfoSheetThemedPreview : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ZyfTheme(content = CompleteInfoSheetPreviewContent)
    }
}
