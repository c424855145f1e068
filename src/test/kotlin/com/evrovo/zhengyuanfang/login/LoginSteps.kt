package com.evrovo.zhengyuanfang.login

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.evrovo.zhengyuanfang.AppTestSupport
import stubs.backend.Backend

/** A release build that agreed before, opened at home: 我的 → 请登录. */
fun AppTestSupport.openLoginPage() {
    releaseBuild()
    agreed()
    launch()
    waitForText("我的").performClick()
    waitForText("请登录").performClick()
    waitForText("手机号登录")
}

/** The login page with the phone typed, the box ticked and a code sent; returns the code. */
fun AppTestSupport.loginPageWithCode(phone: String): String {
    openLoginPage()
    compose.onNodeWithTag("login_phone").performTextInput(phone)
    // Ticking the box first skips the agreement dialog that an unticked send shows.
    compose.onNodeWithTag("login_protocol_check").performClick()
    compose.onNodeWithTag("login_send_sms").performClick()
    waitForText("s后重新获取", substring = true)
    // The countdown is showing, so the backend holds a code for this phone.
    return Backend.smsCode(phone)!!
}
