/*
 * Opens one web page and drives it only through post, checking each result on the Android side.
 * The results checked are the clipboard, the runtime permission flow, the app-wide event flow, the
 * status-bar appearance, the title and back handling. requestPermission answers late: post returns
 * null, and answer() reads the reply only after the activity's permission result is replayed.
 */
package com.evrovo.zhengyuanfang.webview

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.pm.PackageManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewModelScope
import com.evrovo.zhengyuanfang.base.AppEvent
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The bridge drives the page (title, top bar, back) and the phone (clipboard, permissions, app events). */
class WebBridgePageTest : WebTestSupport() {

    @Test
    fun bridgeDrivesPageAndPhone() {
        agreed("100001")
        launch()
        waitForText("我的")
        val url = "https://h5.example/form"
        val web = openWeb(url, "表单")

        post(web, "copyToClipboard", """{"text":"ZYF-2024"}""")
        assertEquals("ZYF-2024", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

        // Camera starts ungranted in the Robolectric app, so checkPermission answers false.
        assertFalse(post(web, "checkPermission", """{"name":"camera"}""")!!.getBoolean("isGranted"))
        assertNull(post(web, "requestPermission", """{"name":"camera"}""")) // answered once the user decides
        // The shadow activity recorded the bridge's request. The camera is granted in the shadow
        // app, and onRequestPermissionsResult is then replayed with that request code, which gives
        // the bridge the decision it waits for.
        scenario.onActivity { a ->
            val asked = shadowOf(a).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        idle()
        assertTrue(answer(web)!!.getBoolean("isGranted"))

        val events = mutableListOf<AppEvent>()
        // The collector is launched before the post, so the RefreshData emitted by refreshData is
        // caught.
        app.appVM.viewModelScope.launch { app.appVM.globalEvent.collect { events += it } }
        post(web, "refreshData")
        assertEquals(listOf(AppEvent.RefreshData), events)

        assertTrue(lightStatusBar())
        // The page starts with a light status bar; this call, with its dark background, white
        // foreground and isDark "false", turns that appearance off.
        post(web, "changeTopBarStyle", """{"bgColor":"0xff000000","fgColor":"0xffffffff","isDark":"false"}""")
        assertFalse(lightStatusBar())
        // With display false the title text disappears; enableTitle with no data shows it again.
        post(web, "enableTitle", """{"display":false}""")
        assertTrue(hasNoText("表单"))
        post(web, "enableTitle")
        waitForText("表单")

        // Two history entries mean the WebView could go back. With disableBackButton set, though,
        // the back press leaves for 我的 and goBack is never invoked.
        shadowOf(web).pushEntryToHistory(url)
        shadowOf(web).pushEntryToHistory("$url/step2")
        post(web, "disableBackButton", """{"disabled":true}""")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("我的")
        assertEquals(0, shadowOf(web).goBackInvocations)
    }

    private fun lightStatusBar(): Boolean {
        var light = false
        // onActivity runs on the activity's thread, so the flag is copied out through a local.
        scenario.onActivity { a: Activity -> light = WindowInsetsControllerCompat(a.window, a.window.decorView).isAppearanceLightStatusBars }
        return light
    }
}
