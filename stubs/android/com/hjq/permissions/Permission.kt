// Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): the permission names the app uses.
package com.hjq.permissions

object Permission {
    const val CAMERA = "android.permission.CAMERA"
    const val RECORD_AUDIO = "android.permission.RECORD_AUDIO"
    const val ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
}
