package com.evrovo.zhengyuanfang.protocol

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import com.evrovo.zhengyuanfang.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend

/** First run: the consent page, its dialog, rejecting, the agreement link and agreeing. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, to tap a link inside the text
class ConsentPageTest : AppTestSupport() {

    @Test
    fun firstRunConsent() {
        launch()
        // the dialog is shown at first entry; 拒绝 closes it and keeps the user on the page, not agreed
        waitForText("用户协议与隐私政策")
        compose.onNodeWithText("拒绝").performClick()
        idle()
        assertTrue(hasNoText("用户协议与隐私政策"))
        // Rejecting stores nothing: the stored flag and the ViewModel state both stay false.
        assertFalse(runBlocking { app.userRepo.isUserProtocolAgree() })
        assertFalse(app.appVM.isUserProtocolAgree.value)

        // 查看相关协议 opens it again; an agreement link opens the browser
        compose.onNodeWithText("查看相关协议").performClick()
        val text = waitForText("感谢您选择使用证元芳", substring = true)
        val layout = mutableListOf<TextLayoutResult>()
        // Gets the real text layout so the link's position inside the text is known.
        text.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        // +2 skips 《 and the link's first character, so the tap lands inside the link rather than
        // on its edge.
        val link = layout[0].getBoundingBox(layout[0].layoutInput.text.indexOf("《隐私政策》") + 2)
        text.performTouchInput { click(link.center) }
        idle()
        // The link opens as an ACTION_VIEW intent, which Robolectric records instead of starting a
        // browser.
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://m.provider.example/communal-agreement/ZYFPRIVACY", browser.dataString)

        // 同意并继续 stores the flag, preloads and lands on home
        assertTrue(Backend.calls().none { it.path.endsWith("dict/get") })
        compose.onNodeWithText("同意并继续").performClick()
        waitForText("我的")
        assertTrue(runBlocking { app.userRepo.isUserProtocolAgree() })
        assertTrue(Backend.calls().any { it.path.endsWith("dict/get") })
    }
}
