/*
 * Sends the badge-count broadcast with the count and the launcher activity's package and class
 * name; if the package has no launch intent, it returns without sending anything.
 */
package com.evrovo.zhengyuanfang.utils

import android.content.Context
import android.content.Intent

/**
 * 桌面图标角标：通过启动器的角标广播更新未读数
 */
object AppBadgeHelper {
    const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    fun setBadge(context: Context, count: Int) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        context.sendBroadcast(Intent(ACTION_BADGE_COUNT_UPDATE).apply {
            putExtra("badge_count", count)
            putExtra("badge_count_package_name", launcher.packageName)
            putExtra("badge_count_class_name", launcher.className)
        })
    }
}
