package com.evrovo.zhengyuanfang.home

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.evrovo.zhengyuanfang.AppTestSupport
import org.junit.Test
import stubs.backend.Backend

/** The 我的 tab's red dot shows while there are unread site messages and goes when they are read. */
class HomeBadgeTest : AppTestSupport() {

    /**
     * Red dot present means its tag is found anywhere in the unmerged tree.
     */
    private fun dotShown() = compose.onAllNodes(hasTestTag("home_tab_badge"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun redDotFollowsTheUnreadCount() {
        agreed("100001")
        launch()
        waitUntil { dotShown() }
        // An empty message list leaves no unread messages, so the dot must disappear after the
        // refresh.
        Backend.setAccount("100001", "messages" to ArrayList<Any?>())
        compose.onNodeWithContentDescription("我的").performClick() // 我的 refreshes the user info and the badge
        waitUntil { !dotShown() }
    }
}
