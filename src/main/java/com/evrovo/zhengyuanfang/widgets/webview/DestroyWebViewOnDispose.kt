/*
 * Compose dispose result that destroys the WebView held by a WebViewState, and does nothing when
 * none is set.
 */
package com.evrovo.zhengyuanfang.widgets.webview

import androidx.compose.runtime.DisposableEffectResult

/**
 * DisposableEffect：清理 WebView 资源
 */
class DestroyWebViewOnDispose(
    private val state: WebViewState
) : DisposableEffectResult {
    override fun dispose() {
        state.webView?.destroy()
    }
}
