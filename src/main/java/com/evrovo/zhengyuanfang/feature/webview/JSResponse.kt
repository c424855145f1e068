package com.evrovo.zhengyuanfang.feature.webview

/**
 * JavaScript 响应数据类
 */
data class JSResponse(
    val callbackId: String, // 回调ID
    val data: Map<String, Any>? = null, // 响应数据
    val error: String? = null, // 错误信息
)
