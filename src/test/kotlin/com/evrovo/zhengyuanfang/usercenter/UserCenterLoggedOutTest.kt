package com.evrovo.zhengyuanfang.usercenter

import androidx.compose.ui.test.performClick
import org.junit.Test

/** Logged out, 我的 shows "请登录" and its items lead to the login page. */
class UserCenterLoggedOutTest : UserCenterSupport() {
    @Test
    fun itemsLeadToLogin() {
        // A null user opens 我的 logged out.
        openProfile(null)
        waitForText("请登录")
        waitForText("消息中心").performClick()
        waitForText("手机号登录")
        // Back from the login page to 我的, so the next item is also tried from there.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("我的订单").performClick()
        waitForText("手机号登录")
    }
}
