package com.evrovo.zhengyuanfang.usercenter

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import com.evrovo.zhengyuanfang.AppTestSupport
import org.robolectric.Shadows.shadowOf

/** 我的 reached the phone's way: home's bottom tab, after launch. */
abstract class UserCenterSupport : AppTestSupport() {

    fun openProfile(userId: String?) {
        agreed(userId)
        launch()
        waitForText("我的").performClick()
        waitForText("个人中心")
    }

    /** Taps a row that may lie below the screen's edge. */
    fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    /** The URLs the WebViews on screen loaded last. */
    fun webUrls(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is WebView) shadowOf(v).lastLoadedUrl?.let { out += it }
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        scenario.onActivity { walk(it.window.decorView) }
        return out
    }

    fun waitForWeb(url: String) = waitUntil { webUrls().any { it.startsWith(url) } }

    /** Scrolls the sheet's list through [count] rows and returns every text seen on the way. */
    fun scrollSheetList(count: Int): Set<String> {
        val seen = mutableSetOf<String>()
        for (i in 0 until count) {
            compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(i)
            idle()
            seen += screenTexts()
        }
        return seen
    }
}
