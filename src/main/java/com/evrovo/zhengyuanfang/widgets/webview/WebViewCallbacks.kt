package com.evrovo.zhengyuanfang.widgets.webview

/**
 * 外部页面回调接口
 */
interface WebViewCallbacks {
    /** 页面开始加载 */
    fun onPageStarted(url: String) {}

    /** 页面加载完成 */
    fun onPageFinished(url: String) {}

    /** 加载状态变化 */
    fun onLoadingChanged(isLoading: Boolean) {}

    /** 页面标题变化 */
    fun onTitleChanged(title: String) {}

    /** 返回键处理：返回 true 表示已消费 */
    fun onBackPressed(canGoBack: Boolean): Boolean = false

    /** URL 拦截，返回 true 拦截该 URL */
    fun shouldOverrideUrlLoading(url: String): Boolean = false

    /** 下载请求（由外部决定下载策略） */
    fun onDownloadRequested(url: String, mimeType: String) {}
}
