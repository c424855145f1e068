package com.evrovo.zhengyuanfang.widgets.webview

import android.webkit.WebSettings

/**
 * WebView 配置
 */
data class WebViewConfig(
    val javaScriptEnabled: Boolean = true,
    val domStorageEnabled: Boolean = true,
    val geolocationEnabled: Boolean = true,
    /** 自定义 UA 后缀 */
    val userAgentSuffix: String? = null,
    /** JSBridge 接口名 */
    val jsBridgeName: String = WebViewDefaults.JS_BRIDGE_NAME,
    /** 缓存模式 */
    val cacheMode: Int = WebSettings.LOAD_DEFAULT,
    /** Debug 构建时是否开启调试 */
    val enableDebugInDebugBuild: Boolean = true
)
