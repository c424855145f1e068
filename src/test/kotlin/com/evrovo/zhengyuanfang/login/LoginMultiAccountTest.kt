/*
 * Logs in with a code for a phone number tied to two accounts and picks the second entry
 * (login_user_1). It then checks that the stored access token, the local user info, the view
 * model's user and the backend's nick_name item all belong to 100003.
 */
package com.evrovo.zhengyuanfang.login

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.evrovo.zhengyuanfang.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.Backend

/** A phone with two accounts: the account choice shows both, and the login is the chosen one's. */
class LoginMultiAccountTest : AppTestSupport() {

    @Test
    fun choosesTheSecondAccount() {
        val code = loginPageWithCode("13800000002")
        compose.onNodeWithTag("login_sms").performTextInput(code)
        compose.onNodeWithTag("login_submit").performClick()
        waitForText("请选择登录账号")
        waitForText("李医生")
        compose.onNodeWithTag("login_user_1").assertExists().performClick()
        // Waits until vieid is set before reading the stored login data.
        waitUntil { app.appVM.vieid.isNotEmpty() }
        val token = runBlocking { app.userRepo.localAuth() }!!.qscToken!!.accessToken!!
        assertTrue(token, token.startsWith("at-100003-"))
        assertEquals("李同学", runBlocking { app.userRepo.getUserInfo() }?.nickname)
        assertEquals("100003", app.appVM.userInfo.value?.user_id)
        // The nick_name item may arrive after login, so the test waits for it before single()
        // reads it.
        waitUntil { Backend.piiItems("100003").any { it.key == "nick_name" } }
        assertEquals("李同学", Backend.piiItems("100003").single { it.key == "nick_name" }.content)
    }
}
