/*
 * Opens another app's launcher activity with the given extras. It does nothing if the package has
 * no launch intent, and NEW_TASK lets any Context start it.
 */
package com.evrovo.zhengyuanfang.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * 唤起 App 主界面并带上参数
 */
object AppSwitchUtil {
    fun launchApp(context: Context, packageName: String, extras: Bundle) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        intent.putExtras(extras)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }
}
