package com.evrovo.zhengyuanfang.jpush

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import cn.jpush.android.service.JPushMessageReceiver
import com.evrovo.zhengyuanfang.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * A notification click: jumpType 2 that started the app (AppSwitchUtil.launchApp's intent) opens the H5 page after
 * start-up; jumpType 1 opens the app route at once, through the receiver when the app is in front, through MainActivity's
 * new intent when it is in the background. needReport sends the read report.
 */
class NotificationClickTest : AppTestSupport() {

    @Test
    fun clickOpensLinkAndReportsRead() {
        agreed("100001")
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("jumpType", 2)
            .putExtra("linkUrl", "h5.example/notice").putExtra("needReport", 1).putExtra("messageId", 102))
        waitUntil { webViewUrls().any { it.startsWith("https://h5.example/notice") } }
        // needReport 1 sends a read report for messageId 102, and only for it.
        assertEquals(listOf(102), Backend.readMessageIds("100001"))

        // With the app in front, the receiver handles the click itself.
        app.sendBroadcast(opened("""{"jumpType":1,"linkUrl":"/setting","needReport":1,"messageId":103}"""))
        waitForText("退出登录")
        // After the read report for 103, the account has no unread messages left.
        assertEquals(0, Backend.unreadCount("100001"))

        // CREATED puts the activity in the background, so the receiver starts MainActivity instead
        // of routing.
        scenario.moveToState(Lifecycle.State.CREATED)
        app.sendBroadcast(opened("""{"jumpType":1,"linkUrl":"/del_trace"}"""))
        idle()
        // Robolectric does not deliver the started activity, so the test hands its intent to
        // onNewIntent itself.
        val launchIntent = shadowOf(app).nextStartedActivity
        assertEquals("/del_trace", launchIntent.getStringExtra("linkUrl"))
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, launchIntent) }
            .moveToState(Lifecycle.State.RESUMED)
        waitForText("删除使用痕迹")
    }

    private fun opened(extras: String) =
        JPushMessageReceiver.notificationIntent(app, JPushMessageReceiver.EVENT_OPENED, "m1", "消息", "", extras)

    private fun webViewUrls(): List<String> {
        // Depth-first walk of the view tree, collecting every WebView.
        fun walk(v: View): List<WebView> = if (v is WebView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { walk(v.getChildAt(it)) } else emptyList()
        var urls = emptyList<String>()
        // A WebView that has loaded nothing has no lastLoadedUrl and is dropped.
        scenario.onActivity { a -> urls = walk(a.window.decorView).mapNotNull { shadowOf(it).lastLoadedUrl } }
        return urls
    }
}
