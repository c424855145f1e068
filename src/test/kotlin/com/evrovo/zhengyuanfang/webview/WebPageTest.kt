package com.evrovo.zhengyuanfang.webview

import com.evrovo.zhengyuanfang.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** WebV2PageDestination(url) loads url with qdid and ssid and shows the page's title; back walks the history, then leaves. */
class WebPageTest : WebTestSupport() {

    @Test
    fun openShowsTitleAndBackWalksHistoryThenLeaves() {
        agreed("100001")
        launch()
        waitForText("我的")
        runBlocking { app.appVM.loadVieId() } // as the login does
        val url = "https://h5.example/activity"
        val web = openWeb(url)
        assertEquals("$url?qdid=${app.appVM.vieid}&ssid=${App.ssid}", shadowOf(web).lastLoadedUrl)
        compose.runOnUiThread { web.webChromeClient!!.onReceivedTitle(web, "活动详情") }
        waitForText("活动详情")

        shadowOf(web).pushEntryToHistory(url)
        shadowOf(web).pushEntryToHistory("$url/rules") // the user followed a link in the page
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(hasNoText("我的"))
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("我的")
    }
}
