/*
 * Closes the web screen on the UI thread. When embedded, it posts a WebViewShouldClose event for
 * the host to act on; otherwise it navigates the router up.
 */
package com.evrovo.zhengyuanfang.feature.webview

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.AppEvent
import com.evrovo.zhengyuanfang.utils.runOnUiThreadGlobal

internal class CloseWebViewAction(
    private val embedding: Boolean,
) : () -> Unit {

    override fun invoke() {
        if (embedding) {
            runOnUiThreadGlobal { App.gvm().sendEvent(AppEvent.WebViewShouldClose) }
        } else {
            // router() may return null, in which case nothing happens.
            runOnUiThreadGlobal { App.gvm().router()?.up() }
        }
    }
}
