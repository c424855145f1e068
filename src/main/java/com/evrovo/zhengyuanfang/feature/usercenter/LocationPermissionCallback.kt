/*
 * Turns a permission request result into one boolean callback, clearing the location permission
 * dialog flag before either outcome is reported.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import com.hjq.permissions.OnPermissionCallback
import com.evrovo.zhengyuanfang.App

class LocationPermissionCallback(private val callback: (Boolean) -> Unit) : OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        allGranted: Boolean
    ) {
        App.tip().showPermissionDialogLocation.value = false
        // Passes true only when every requested permission was granted, so a partial grant reports
        // false.
        callback(allGranted)
    }

    override fun onDenied(
        permissions: MutableList<String>,
        doNotAskAgain: Boolean
    ) {
        App.tip().showPermissionDialogLocation.value = false
        callback(false)
    }
}
