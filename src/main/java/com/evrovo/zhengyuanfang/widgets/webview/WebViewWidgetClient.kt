/*
 * Mirrors WebView page loading into a shared loading flag and optional callbacks, and lets a
 * callback take over link navigation. onPageStarted sets the flag to true and onPageFinished sets
 * it to false. Each also reports the URL and the new loading value.
 */
package com.evrovo.zhengyuanfang.widgets.webview

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/**
 * 自定义 WebViewClient，记录页面加载状态
 */
class WebViewWidgetClient internal constructor(
    private val callbacks: WebViewCallbacks?,
    private val loadingState: MutableState<Boolean>
) : WebViewClient() {

    private fun setLoading(loadingState: MutableState<Boolean>, loading: Boolean) {
        loadingState.value = loading
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        setLoading(loadingState, true)
        // A null URL is reported as an empty string.
        callbacks?.onPageStarted(url ?: "")
        callbacks?.onLoadingChanged(true)
        Log.d("WebViewWidget", "Page started: $url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        setLoading(loadingState, false)
        callbacks?.onPageFinished(url ?: "")
        callbacks?.onLoadingChanged(false)
        Log.d("WebViewWidget", "Page finished: $url")
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url.toString()
        // 允许回调拦截 URL
        val intercepted = callbacks?.shouldOverrideUrlLoading(url) ?: false
        // If the callback returns true, the WebView does not load the URL; otherwise the default
        // decision applies.
        return intercepted || super.shouldOverrideUrlLoading(view, request)
    }
}
