/*
 * Runs a release build with the medclaw tab disabled, logged in as 100001. It checks that MedClaw
 * is absent, and that switching to 我的 shows the phone number while switching back hides it. It
 * also checks that the resolution was reported exactly once.
 */
package com.evrovo.zhengyuanfang.home

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.utils.aesDecrypt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.Backend

/** A release build shows the tabs the app config enables; the tabs switch the page; the screen size is reported once. */
class HomeTabsTest : AppTestSupport() {

    @Test
    fun configuredTabsSwitchAndScreenSizeReportedOnce() {
        Backend.setSeed("app_config", "medclaw_tab", value = 0)
        releaseBuild()
        agreed("100001")
        launch()
        waitForText("证元芳")
        assertTrue(hasNoText("MedClaw"))

        compose.onNodeWithContentDescription("我的").performClick()
        waitForText("13800000001")
        compose.onNodeWithContentDescription("证元芳").performClick()
        waitUntil { hasNoText("13800000001") }

        val sizes = Backend.piiItems("100001").filter { it.key == "resolution" }
        assertEquals(1, sizes.size)
        val bounds = app.resources.displayMetrics
        // The stored content is encrypted. Decrypting it must give width*height, for example
        // 1080*1920 on a 1080 by 1920 display.
        assertEquals("${bounds.widthPixels}*${bounds.heightPixels}", aesDecrypt(sizes[0].content!!))
    }
}
