/*
 * Shows the fixed text 暂无可选项 in the dialog placeholder colour, as a singleton composable that fits
 * any no-argument content slot.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.evrovo.zhengyuanfang.utils.spa

/**
 * 占位文本 "暂无可选项" (fontSize=28)
 */
internal object NoAreaOptionsText : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "暂无可选项",
            color = DialogPlaceholderColor,
            fontSize = 28.spa
        )
    }
}
