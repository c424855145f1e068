// Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): the members the app calls,
// doing the real check and request through Android's permission APIs.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

class XXPermissions private constructor(private val context: Context) {
    private val permissions = mutableListOf<String>()

    fun permission(vararg names: String): XXPermissions = apply { permissions.addAll(names) }

    fun request(callback: OnPermissionCallback) {
        val denied = permissions.filterNot { isGranted(context, it) }
        if (denied.isEmpty()) {
            callback.onGranted(permissions.toMutableList(), true)
            return
        }
        val activity = context as? ComponentActivity
        if (activity == null) {
            callback.onDenied(denied.toMutableList(), false)
            return
        }
        val key = "XXPermissions#" + requests.incrementAndGet()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            val granted = permissions.filter { result[it] == true || isGranted(context, it) }
            val refused = permissions - granted.toSet()
            if (granted.isNotEmpty()) callback.onGranted(granted.toMutableList(), refused.isEmpty())
            if (refused.isNotEmpty()) {
                val doNotAskAgain = refused.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                callback.onDenied(refused.toMutableList(), doNotAskAgain)
            }
        }
        // Every name goes through the runtime permission dialog here; XXPermissions opens
        // dedicated settings pages for special permissions and, in debug builds, first checks the
        // manifest.
        launcher.launch(denied.toTypedArray())
    }

    companion object {
        private val requests = AtomicInteger()

        @JvmStatic
        fun with(context: Context): XXPermissions = XXPermissions(context)

        @JvmStatic
        fun isGranted(context: Context, vararg names: String): Boolean =
            names.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        /** Opens the app's system settings page, where the user grants what was refused. */
        @JvmStatic
        fun startPermissionActivity(context: Context, permissions: List<String>) {
            // The permissions argument is ignored, so this always opens the app-details page,
            // whereas XXPermissions picks a settings page that suits the listed permissions.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
