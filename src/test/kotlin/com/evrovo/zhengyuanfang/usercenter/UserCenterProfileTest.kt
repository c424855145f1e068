package com.evrovo.zhengyuanfang.usercenter

import androidx.compose.ui.test.onNodeWithContentDescription
import org.junit.Test

/** 我的 shows the logged-in user's phone, identity name, level badge and remaining credits. */
class UserCenterProfileTest : UserCenterSupport() {
    @Test
    fun showsUser() {
        openProfile("100001")
        waitForText("13800000001")
        waitForText("医生")
        waitForText("1280")
        // The level badge has no text and is found by its content description.
        compose.onNodeWithContentDescription("pro").assertExists()
    }
}
