package com.evrovo.zhengyuanfang.feature.webview

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * V2 前端版 WebView 包装层，参数原样交给 WebViewCore。
 *
 * @param url         目标 URL
 * @param enableTitle 是否显示顶栏标题栏
 * @param title       顶栏标题文本
 * @param embedding   是否为嵌入模式
 * @param spec        透传给 WebViewCore
 * @param vm          WebViewVm（Hilt 注入）
 */
@Composable
fun WebV2Page(
    url: String = "file:///android_asset/JSBridgeTest.html",
    enableTitle: Boolean = true,
    title: String = "医路轻松",
    embedding: Boolean = false,
    spec: Boolean = false,
    vm: WebViewVm = hiltViewModel(),
) {
    // Arguments are passed by position, so a reordered WebViewCore signature could swap
    // enableTitle, embedding and spec without any compile error.
    WebViewCore(
        url,
        enableTitle,
        title,
        embedding,
        spec,
        vm,
    )
}
