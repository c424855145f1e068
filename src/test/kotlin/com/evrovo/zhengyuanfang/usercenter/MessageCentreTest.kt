package com.evrovo.zhengyuanfang.usercenter

import androidx.compose.ui.test.performClick
import com.evrovo.zhengyuanfang.App
import org.junit.Test
import stubs.backend.Backend

/** 消息中心 opens the message page; the unread badge follows the backend when 我的 shows again. */
class MessageCentreTest : UserCenterSupport() {
    @Test
    fun opensPageAndBadgeFollowsBackend() {
        openProfile("100001")
        val unread = { App.gvm().siteMessageBadge.value?.unreadCount }
        // The seed account starts with 2 unread messages.
        waitUntil { unread() == 2 }
        waitForText("消息中心").performClick()
        waitForWeb("https://d.health-portal.example/doctor-app/message-zyf")
        compose.runOnUiThread { App.gvm().postSiteMessageReadReport(102) } // as opening its notification does
        // The backend's count drops at once.
        waitUntil { Backend.unreadCount("100001") == 1 }
        // The app's badge catches up only when 我的 shows again.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("个人中心")
        waitUntil { unread() == 1 }
    }
}
