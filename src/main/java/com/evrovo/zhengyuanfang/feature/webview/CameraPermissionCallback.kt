/*
 * Answers a WebView camera PermissionRequest after the runtime prompt ends, and clears the camera
 * permission dialog flag on both outcomes before replying. On success, cameraResources decides the
 * granted resources from the page's requested resources and whether RECORD_AUDIO is already
 * granted. On failure, the whole request is denied.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.util.Log
import android.webkit.PermissionRequest
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.widgets.webview.cameraResources

internal class CameraPermissionCallback(
    private val request: PermissionRequest
) : OnPermissionCallback {

    //权限全部获取到
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // The flag is cleared before grant, so the dialog state resets even if grant throws.
        App.tip().showPermissionDialogCamera.value = false
        // 授予权限
        request.grant(cameraResources(request.resources, XXPermissions.isGranted(App.context, Permission.RECORD_AUDIO)))
    }

    //权限没有全部获取到
    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        App.tip().showPermissionDialogCamera.value = false
        try {
            request.deny()
        } catch (e: Exception) {
            Log.e("WebViewComposeStd", "Error denying permission request", e)
        }
    }
}
