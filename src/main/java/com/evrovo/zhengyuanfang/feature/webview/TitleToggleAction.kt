/*
 * Writes the passed flag straight into the title-enabled Compose state, so invoke(false) turns it
 * off.
 */
package com.evrovo.zhengyuanfang.feature.webview

import androidx.compose.runtime.MutableState

/**
 * 显示标题
 */
internal class TitleToggleAction(
    private val enableTitleDelegate: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        enableTitleDelegate.value = enabled
    }
}
