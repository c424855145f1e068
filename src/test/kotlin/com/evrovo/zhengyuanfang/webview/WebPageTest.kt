package com.evrovo.zhengyuanfang.webview

import android.Manifest
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import com.evrovo.zhengyuanfang.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** WebV2PageDestination(url) loads url with qdid and ssid, no mixed content, and shows the page's title; camera and microphone are granted together; back walks the history, then leaves and destroys the WebView. */
class WebPageTest : WebTestSupport() {

    @Test
    fun openShowsTitleAndBackWalksHistoryThenLeaves() {
        agreed("100001")
        launch()
        waitForText("我的")
        // vieid is loaded first, so qdid has a value.
        runBlocking { app.appVM.loadVieId() } // as the login does
        val url = "https://h5.example/activity"
        val web = openWeb(url)
        // qdid and ssid are appended as query parameters to the URL given.
        assertEquals("$url?qdid=${app.appVM.vieid}&ssid=${App.ssid}", shadowOf(web).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)

        // camera and microphone asked together are granted together once both are permitted
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val media = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        var granted: List<String>? = null
        // The chrome client is called on the UI thread, as a WebView calls it.
        compose.runOnUiThread {
            // deny records an empty list, so granted stays null only when no answer came.
            web.webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
                override fun getOrigin() = Uri.parse(url)
                override fun getResources() = media
                override fun grant(resources: Array<String>) { granted = resources.toList() }
                override fun deny() { granted = emptyList() }
            })
        }
        // Both resources must be granted in one grant call.
        assertEquals(media.toList(), granted)
        compose.runOnUiThread { web.webChromeClient!!.onReceivedTitle(web, "活动详情") }
        waitForText("活动详情")

        shadowOf(web).pushEntryToHistory(url)
        shadowOf(web).pushEntryToHistory("$url/rules") // the user followed a link in the page
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // The first back only steps back in the page's history.
        idle()
        assertEquals(1, shadowOf(web).goBackInvocations)
        // The web page is still on screen.
        assertTrue(hasNoText("我的"))
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("我的")
        waitUntil { shadowOf(web).wasDestroyCalled() } // the page's WebView goes with it
    }
}
