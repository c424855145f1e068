/*
 * Holds the current WebView in Compose snapshot state and forwards navigation, loading and cache
 * calls to it. Composables that read webView recompose when it is assigned, and only code in this
 * module can assign it. Until a view is set, every action does nothing and every query returns
 * null or false.
 */
package com.evrovo.zhengyuanfang.widgets.webview

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * WebView 状态管理类
 * 用于控制和查询 WebView 的状态
 */
@Stable
class WebViewState {
    var webView by mutableStateOf<WebView?>(null)
        internal set

    /**
     * 获取当前页面 URL
     */
    fun getCurrentUrl(): String? = webView?.url

    /**
     * 获取页面标题
     */
    fun getTitle(): String? = webView?.title

    /**
     * 是否可以后退
     */
    fun canGoBack(): Boolean = webView?.canGoBack() ?: false

    /**
     * 是否可以前进
     */
    fun canGoForward(): Boolean = webView?.canGoForward() ?: false

    /**
     * 后退
     */
    fun goBack() {
        webView?.goBack()
    }

    /**
     * 前进
     */
    fun goForward() {
        webView?.goForward()
    }

    /**
     * 加载 URL
     */
    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    /**
     * 重新加载
     */
    fun reload() {
        webView?.reload()
    }

    /**
     * 停止加载
     */
    fun stopLoading() {
        webView?.stopLoading()
    }

    /**
     * 清除历史记录
     */
    fun clearHistory() {
        webView?.clearHistory()
    }

    /**
     * 清除缓存
     */
    fun clearCache(includeDiskFiles: Boolean = true) {
        // By default the disk cache files are cleared too; passing false clears only the in-memory
        // cache.
        webView?.clearCache(includeDiskFiles)
    }
}

/**
 * 创建并记住 WebView 状态
 */
@Composable
fun rememberWebViewState(): WebViewState = remember { WebViewState() }
