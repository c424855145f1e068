/*
 * Forces the height of a given WebView's existing layout params to MATCH_PARENT, so it fills its
 * parent.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.view.ViewGroup
import android.webkit.WebView

/**
 * 让 WebView 的高度填满父布局
 */
internal object MatchParentHeight : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        webView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
