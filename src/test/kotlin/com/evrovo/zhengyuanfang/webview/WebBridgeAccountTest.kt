package com.evrovo.zhengyuanfang.webview

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.Backend

/** The bridge hands a page of the app's own hosts the stored tokens (others none) and stores new ones, navigates, closes the page and logs out; an unknown method gets no answer. */
class WebBridgeAccountTest : WebTestSupport() {

    @Test
    fun bridgeHandsTokensNavigatesAndLogsOut() {
        agreed("100001")
        launch()
        waitForText("我的")
        // The tokens stored at login, which the bridge must hand back.
        val stored = runBlocking { app.userRepo.localAuth() }!!.qscToken!!
        val mall = "https://app.example/mall"
        var web = openWeb(mall, "商城")
        post(web, "getAuthToken")!!.let {
            assertEquals(stored.accessToken, it.getString("token"))
            assertEquals(stored.refreshToken, it.getString("refreshToken"))
        }
        assertEquals(stored.accessToken, post(web, "getAuthTokenV2")!!.getJSONObject("qscToken").getString("accessToken"))
        // An unknown method gets no answer, so post gives null.
        assertNull(post(web, "noSuchMethod"))

        // Tokens the backend issues for this user, so the stored ones are usable.
        val (access, refresh) = Backend.tokensFor("100001")
        post(web, "saveAuthToken", """{"token":"$access","refreshToken":"$refresh"}""")
        assertEquals(access, post(web, "getAuthToken")!!.getString("token"))
        // The store is written asynchronously, hence the wait.
        waitUntil { runBlocking { app.userRepo.localAuth() }?.qscToken?.refreshToken == refresh }

        post(web, "navigateTo", """{"url":"https://h5.example/detail"}""")
        val other = webView(loads("https://h5.example/detail"))
        assertEquals(0, post(other, "getAuthToken")!!.length()) // not one of the app's own hosts: no tokens
        assertEquals(0, post(other, "getAuthTokenV2")!!.length())
        post(other, "closeCurrentPage")
        waitForText("商城")
        // Closing returns to the mall page, whose WebView is looked up again.
        web = webView(loads(mall))
        // A path without a host opens the app's own page, not a WebView.
        post(web, "navigateTo", """{"url":"/setting"}""")
        waitForText("退出登录")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        web = webView(loads(mall))
        // clearAppAuth answers success, then the app logs out to the login page.
        assertTrue(post(web, "clearAppAuth")!!.getBoolean("success"))
        waitForText("手机号登录")
        assertFalse(app.appVM.isLoggedIn.value)
    }
}
