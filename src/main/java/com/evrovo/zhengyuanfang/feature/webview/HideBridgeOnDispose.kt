/*
 * Dispose handler for a Compose DisposableEffect: when the effect leaves composition, it calls
 * changeHide(urlOri, true) on the bridge and logs url.
 */
package com.evrovo.zhengyuanfang.feature.webview

import androidx.compose.runtime.DisposableEffectResult
import com.evrovo.zhengyuanfang.utils.LOG

class HideBridgeOnDispose(
    private val jsBridge: WebInterface,
    private val urlOri: String,
    private val url: String,
) : DisposableEffectResult{
    override fun dispose() {
        jsBridge.changeHide(urlOri, true)
        LOG.d("WebViewComposeStd", "[loadUrl] CH DisposableEffect ② dispose $url")
    }
}
