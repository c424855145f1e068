package com.evrovo.zhengyuanfang.feature.webview

/**
 * JavaScript 消息数据类
 */
data class JSMessage(
    val method: String, // 消息类型
    val data: Map<String, Any>? = null, // 消息数据
    val callbackId: String? = null, // 回调ID
)
