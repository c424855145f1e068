/*
 * Maps permission names sent by web pages to Android permission constants; any other name passes
 * through unchanged.
 */
package com.evrovo.zhengyuanfang.feature.webview

import com.hjq.permissions.Permission

// H5 传入的权限名 -> Android 权限
internal fun String.toPermission(): String {
    return when (this) {
        "camera" -> Permission.CAMERA
        "microphone", "audio" -> Permission.RECORD_AUDIO
        "location" -> Permission.ACCESS_FINE_LOCATION
        else -> this
    }
}
