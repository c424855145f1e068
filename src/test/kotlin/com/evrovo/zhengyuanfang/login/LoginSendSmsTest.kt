/*
 * Walks the send-code button through its states on one login page. An empty phone gives a toast,
 * and a filled phone first needs the consent dialog. The first send starts the countdown. After
 * 181 seconds, a further send asks for the picture captcha. Backend.smsCode shows at each step
 * whether a code was really sent.
 */
package com.evrovo.zhengyuanfang.login

import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.evrovo.zhengyuanfang.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import java.time.Duration

/** 我的 → 请登录 → 获取验证码: refusals, the first send, the countdown, then a repeated send with the picture captcha. */
class LoginSendSmsTest : AppTestSupport() {

    @Test
    fun sendCodeThenRepeatWithPictureCaptcha() {
        openLoginPage()
        val send = compose.onNodeWithTag("login_send_sms")
        send.performClick()
        idle()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())

        compose.onNodeWithTag("login_phone").performTextInput("13800000001")
        send.performClick()
        waitForText("温馨提示")
        // The consent dialog comes before any request, so no code exists yet.
        assertNull(Backend.smsCode("13800000001"))
        waitForText("同意并继续").performClick()
        waitForText("s后重新获取", substring = true)
        val first = Backend.smsCode("13800000001")
        assertNotNull(first)
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())

        // the 180 s countdown blocks a second send
        send.performClick()
        idle()
        // While the countdown runs, a tap sends nothing and the code stays the same.
        assertEquals(first, Backend.smsCode("13800000001"))
        // 181 s passes the 180 s countdown by one second, so the label returns to 获取验证码.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181))
        waitForText("获取验证码")

        // a later send needs the picture captcha
        send.performClick()
        val pictures = { compose.onAllNodes(hasTestTag("login_captcha_image")).fetchSemanticsNodes().size }
        waitUntil { pictures() == 1 }
        // Showing the captcha sends no SMS, so the code is still the first one.
        assertEquals(first, Backend.smsCode("13800000001"))

        // a new captcha whose picture is not base64 shows no picture; its code still works
        val shown = Backend.captchaCodes().keys
        Backend.setSeed("captcha_image", value = "not base64!")
        compose.onNodeWithTag("login_captcha_image").performClick()
        // Tapping the picture fetches a new captcha. Its non-base64 image leaves no picture node.
        waitUntil { pictures() == 0 }
        Backend.setSeed("captcha_image", value = null)
        // filterKeys drops every known captcha, and single() fails unless exactly one new code
        // remains.
        compose.onNodeWithTag("login_captcha").performTextInput(Backend.captchaCodes().filterKeys { it !in shown }.values.single())
        send.performClick()
        waitForText("s后重新获取", substring = true)
        // A different code proves this send went through, and afterwards no captcha prompt is on
        // screen.
        assertNotEquals(first, Backend.smsCode("13800000001"))
        assertTrue(hasNoText("请输入图形验证码"))
    }
}
