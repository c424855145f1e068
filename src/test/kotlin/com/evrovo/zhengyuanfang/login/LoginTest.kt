/*
 * Drives SMS login end to end. It gets a code through loginPageWithCode, submits a wrong code,
 * expects the backend's error toast and a logged-out state, then submits the real code and waits
 * for home. After login it reads the stored token, the view-model's user state and info, and what
 * Backend received as personal-info reports and push registrations.
 */
package com.evrovo.zhengyuanfang.login

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.evrovo.zhengyuanfang.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** A wrong SMS code shows the backend's message; the right one logs in and lands on home with everything loaded and reported. */
class LoginTest : AppTestSupport() {

    @Test
    fun wrongCodeThenRightCodeLogsIn() {
        val code = loginPageWithCode("13800000001")
        // The wrong code always differs from the real one: "111111" if the backend issued
        // "000000", otherwise "000000".
        compose.onNodeWithTag("login_sms").performTextInput(if (code == "000000") "111111" else "000000")
        compose.onNodeWithTag("login_submit").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertTrue(!app.appVM.isLoggedIn.value)

        // Replacement rather than input, so the real code overwrites the wrong digits instead of
        // being appended to them.
        compose.onNodeWithTag("login_sms").performTextReplacement(code)
        Thread.sleep(500) // the button ignores a click within 500 ms (wall clock) of the last one
        compose.onNodeWithTag("login_submit").performClick()
        waitUntil { app.appVM.vieid.isNotEmpty() }
        waitUntil { hasNoText("手机号登录") }
        waitForText("13800000001")
        val token = runBlocking { app.userRepo.localAuth() }!!.qscToken!!.accessToken!!
        assertTrue(token, token.startsWith("at-100001-"))
        assertEquals(1, app.appVM.userState.value?.user_state)
        assertEquals("100001", app.appVM.userInfo.value?.user_id)
        waitUntil { Backend.piiItems("100001").isNotEmpty() && Backend.jpushRids("100001").isNotEmpty() }
        // The reported phone reaches the backend masked, keeping the first three and last four
        // digits.
        assertEquals(listOf("phone" to "138****0001"), Backend.piiItems("100001").filter { it.key == "phone" }.map { it.key to it.content })
        assertTrue(app.appVM.vieid, app.appVM.vieid.matches(Regex("d_m_[0-9a-f]{24}")))
    }
}
