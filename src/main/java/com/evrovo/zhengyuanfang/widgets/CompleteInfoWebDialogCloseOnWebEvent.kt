/*
 * Event collector for the H5 complete-info sheet: it calls onMaskTap only for WebViewShouldClose
 * and ignores every other AppEvent.
 */
package com.evrovo.zhengyuanfang.widgets

import com.evrovo.zhengyuanfang.base.AppEvent

internal class CompleteInfoWebDialogCloseOnWebEvent(
    private val onMaskTap: () -> Unit
) : (suspend (AppEvent) -> Unit) {
    override suspend fun invoke(event: AppEvent) {
        if (event is AppEvent.WebViewShouldClose) {
            onMaskTap()
        }
    }
}
