/*
 * Opens the phone dialer prefilled with a fixed hotline number, launching it from the application
 * context.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import android.content.Intent
import android.net.Uri
import com.evrovo.zhengyuanfang.App

object FooterHotlineDialAction : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_DIAL)
        val data: Uri = Uri.parse("tel:4001234567")
        intent.data = data
        // NEW_TASK is needed because the launch comes from a non-activity context.
        intent.flags = intent.flags + Intent.FLAG_ACTIVITY_NEW_TASK
        App.context.startActivity(intent)
    }

}
