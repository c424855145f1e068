/*
 * Answers a WebView audio-capture request after the runtime permission prompt ends: success grants
 * only RESOURCE_AUDIO_CAPTURE, and failure denies the whole request.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.util.Log
import android.webkit.PermissionRequest
import com.hjq.permissions.OnPermissionCallback

internal class AudioPermissionCallback(
    private val request: PermissionRequest
) : OnPermissionCallback {

    //权限全部获取到
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // 授予权限
        request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
    }

    //权限没有全部获取到
    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        try {
            // Any exception from deny() is logged and swallowed, so a failed reply never escapes
            // this callback.
            request.deny()
        } catch (e: Exception) {
            Log.e("WebViewComposeStd", "Error denying permission request", e)
        }
    }
}
