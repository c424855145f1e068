/*
 * Replies to a WebView geolocation prompt for one origin after the runtime location prompt ends,
 * clearing the location permission dialog flag first. Every reply passes retain = false, so
 * WebView does not store the decision and asks again for that origin next time.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.webkit.GeolocationPermissions
import com.hjq.permissions.OnPermissionCallback
import com.evrovo.zhengyuanfang.App
import org.json.JSONObject

internal class GeolocationPermissionCallback(
    private val callback: GeolocationPermissions.Callback,
    private val origin: String
) : OnPermissionCallback {

    //权限全部获取到
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        App.tip().showPermissionDialogLocation.value = false
        // 授予权限
        callback.invoke(origin, true, false)
    }

    //权限没有全部获取到
    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        App.tip().showPermissionDialogLocation.value = false
        // 构造权限被拒绝的错误信息
        val errorPayload = JSONObject()
        errorPayload.put("isGranted", false)
        errorPayload.put("doNotAskAgain", doNotAskAgain)
        // 向 WebView 返回拒绝结果
        callback.invoke(origin, false, false)
    }
}
