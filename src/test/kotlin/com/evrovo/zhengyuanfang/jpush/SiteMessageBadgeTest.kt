/*
 * Reads the launcher badge from the last broadcast with the badge-count action, and sets the
 * unread count by replacing account 100001's message list. The launch starts at 2 unread. A pause
 * and resume, and then an arrival broadcast, must each publish the new count.
 */
package com.evrovo.zhengyuanfang.jpush

import androidx.lifecycle.Lifecycle
import cn.jpush.android.service.JPushMessageReceiver
import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.utils.AppBadgeHelper
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** The unread count (launcher badge) is refreshed when the app comes back to the front and when a notification arrives. */
class SiteMessageBadgeTest : AppTestSupport() {

    @Test
    fun refreshedOnResumeAndOnArrival() {
        agreed("100001")
        launch()
        waitUntil { launcherBadge() == 2 }
        unread(1)
        scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        waitUntil { launcherBadge() == 1 }
        unread(3)
        app.sendBroadcast(JPushMessageReceiver.notificationIntent(app, JPushMessageReceiver.EVENT_ARRIVED, "m3", "新消息", "", "{}"))
        waitUntil { launcherBadge() == 3 }
    }

    /**
     * Builds n unread messages with ids 301 to 300+n. For example, n 3 gives 301, 302 and 303.
     */
    private fun unread(n: Int) = Backend.setAccount("100001", "messages" to ArrayList((1..n).map { hashMapOf<String, Any?>("id" to 300 + it, "read" to false) }))

    /**
     * Yields -1 when the extra is missing and null when no such broadcast has been sent yet.
     */
    private fun launcherBadge() = shadowOf(app).broadcastIntents
        .lastOrNull { it.action == AppBadgeHelper.ACTION_BADGE_COUNT_UPDATE }?.getIntExtra("badge_count", -1)
}
