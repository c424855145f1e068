package com.evrovo.zhengyuanfang.start

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.utils.LOG
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** The toast of a failed request, the loading dialog, and the debug log sheet. */
class OverlaysTest : AppTestSupport() {

    @Test
    fun toastLoadingAndLogSheet() {
        agreed("100001")
        launch()
        waitForText("我的")

        // the loading dialog shows and goes
        compose.runOnUiThread { App.tip().startLoading() }
        waitForText("加载中...")
        compose.runOnUiThread { App.tip().endLoading() }
        waitUntil { hasNoText("加载中...") }

        // a failed request ends in a toast with the repo's message
        Backend.setOffline(true)
        compose.runOnUiThread { App.tip().checkPermitDialogIfNeeded { } }
        waitUntil { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        // Back online, so later steps reach the backend again.
        Backend.setOffline(false)

        // the debug log sheet lists, filters and clears the log lines
        repeat(20) { LOG.d("OverlaysTest", "twin line") } // some within one millisecond
        LOG.d("OverlaysTest", "needle line")
        LOG.d("OverlaysTest", "other line")
        // "LOG" is the text of the debug sheet's opener.
        compose.onNodeWithText("LOG").performClick()
        waitForText("needle line", substring = true)
        waitForText("other line", substring = true)
        waitForText("twin line", substring = true)
        // The filter field is found as the one node that takes text input.
        compose.onNode(hasSetTextAction()).performTextInput("needle")
        waitUntil { hasNoText("other line", substring = true) }
        waitForText("needle line", substring = true)
        compose.onNodeWithText("清空").performClick()
        waitForText("暂无日志")
        // Beyond the empty-state text, no needle line may be left anywhere on screen.
        assertEquals(0, screenTexts().count { it.contains("needle line") })
    }
}
