package com.evrovo.zhengyuanfang.usercenter

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.evrovo.zhengyuanfang.AppTestSupport
import org.robolectric.Shadows.shadowOf

/** 我的 reached the phone's way: home's bottom tab, after launch. */
abstract class UserCenterSupport : AppTestSupport() {

    /**
     * userId null starts logged out.
     */
    fun openProfile(userId: String?) {
        agreed(userId)
        launch()
        waitForText("我的").performClick()
        waitForText("个人中心")
    }

    /** The URLs the WebViews on screen loaded last. */
    fun webUrls(): List<String> = webViews().mapNotNull { shadowOf(it).lastLoadedUrl }

    /**
     * Prefix match, so query parameters added to the URL do not matter.
     */
    fun waitForWeb(url: String) = waitUntil { webUrls().any { it.startsWith(url) } }

    /** Scrolls the sheet's list through [count] rows (waiting for each to be loaded) and returns every text seen on the way. */
    fun scrollSheetList(count: Int): Set<String> {
        val seen = mutableSetOf<String>()
        // Indices run from 0 to count-1. A count past the list's last row keeps the scroll failing
        // until waitUntil gives up.
        for (i in 0 until count) {
            // row i may come with the next page, still on its way; what shows meanwhile is seen too
            waitUntil {
                seen += screenTexts()
                // The last scrollable node is taken as the sheet's list. A failed scroll returns
                // false, so waitUntil tries again.
                runCatching { compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(i) }.isSuccess
            }
            idle()
            // Read again after idle so the rows just scrolled in are counted.
            seen += screenTexts()
        }
        return seen
    }
}
