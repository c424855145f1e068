/*
 * Holds the default JS bridge name, which WebViewConfig uses as its jsBridgeName default.
 */
package com.evrovo.zhengyuanfang.widgets.webview

/**
 * WebView 默认配置常量
 */
object WebViewDefaults {
    const val JS_BRIDGE_NAME = "JSBridgeAndroid"
}
