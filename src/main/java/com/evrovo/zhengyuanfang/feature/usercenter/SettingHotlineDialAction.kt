/*
 * Opens the system dialer with a fixed hotline number filled in. The user still has to place the
 * call.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import android.content.Intent
import android.net.Uri
import com.evrovo.zhengyuanfang.App

object SettingHotlineDialAction : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:4000000000")
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        App.context.startActivity(intent)
    }
}
