/*
 * Opens the public website filing registry in an external viewer, starting it as a new task from
 * the application context.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import android.content.Intent
import android.net.Uri
import com.evrovo.zhengyuanfang.App

object OpenBeianSiteAction : () -> Unit {
    override fun invoke() {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"))
        intent.flags = intent.flags + Intent.FLAG_ACTIVITY_NEW_TASK
        App.context.startActivity(intent)
    }

}
