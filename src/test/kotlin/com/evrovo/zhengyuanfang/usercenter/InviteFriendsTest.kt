package com.evrovo.zhengyuanfang.usercenter

import android.Manifest
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 邀请好友 (location granted) checks the account state: a normal account opens the fission page, a banned one sees the ban. */
class InviteFriendsTest : UserCenterSupport() {
    @Test
    fun opensFissionOrShowsBan() {
        // Location is granted first, so the tap goes to the account check rather than to a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        openProfile("100001")
        waitForText("邀请好友").performClick()
        waitForWeb("https://app.example/mobile/fission")
        // Leaves the fission page so 我的 is on screen for the second tap.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

        // user_state 2 is the banned state the second tap meets.
        Backend.setAccount("100001", "user_state" to 2)
        waitForText("邀请好友").performClick()
        waitForText("您的账户已被限制访问")
    }
}
