/*
 * Pairs each of three permissions (location, camera and audio) with a callback-based request and a
 * synchronous check of whether it is granted.
 */
package com.evrovo.zhengyuanfang.widgets.webview

/**
 * 权限回调接口，由外部实现并注入 WebView 组件
 */
interface WebPermissionHandler {
    fun requestLocation(onResult: (Boolean) -> Unit)
    fun requestCamera(onResult: (Boolean) -> Unit)
    fun requestAudio(onResult: (Boolean) -> Unit)
    fun isLocationGranted(): Boolean
    fun isCameraGranted(): Boolean
    fun isAudioGranted(): Boolean
}
