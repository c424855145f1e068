/*
 * Only clears the camera permission dialog flag when the runtime prompt ends, granted or not.
 * Unlike CameraPermissionCallback, it holds no WebView request to answer.
 */
package com.evrovo.zhengyuanfang.feature.webview

import com.hjq.permissions.OnPermissionCallback
import com.evrovo.zhengyuanfang.App

internal class FileChooserCameraPermissionCallback : OnPermissionCallback {

    //权限全部获取到
    override fun onGranted(permissions: List<String>, all: Boolean) {
        App.tip().showPermissionDialogCamera.value = false
    }

    //权限没有全部获取到
    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        App.tip().showPermissionDialogCamera.value = false
    }
}
