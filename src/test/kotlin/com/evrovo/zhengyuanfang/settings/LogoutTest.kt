package com.evrovo.zhengyuanfang.settings

import com.evrovo.zhengyuanfang.repo.resp.UserListItem
import com.evrovo.zhengyuanfang.utils.AppBadgeHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** 设置 → 退出登录: the dialog's 取消 keeps the user; 确认 clears the stored auth and user info and shows the login page. */
class LogoutTest : SettingsSupport() {

    @Test
    fun logoutFromSettings() {
        // User info is saved first so the test can show that logout clears it.
        runBlocking { app.appVM.saveUserInfo(UserListItem(nickname = "张医生", userId = "100001")) }
        openSettings("100001")
        tapText("退出登录")
        waitForText("是否确认退出登录")
        tapText("取消")
        idle()
        assertTrue(hasNoText("是否确认退出登录"))
        assertTrue(app.appVM.isLoggedIn.value)

        // 600 ms gives a margin over the 500 ms window, which runs on the wall clock.
        Thread.sleep(600) // the button ignores a second tap within 500 ms
        tapText("退出登录")
        tapText("确认")
        waitForText("手机号登录")
        assertFalse(app.appVM.isLoggedIn.value)
        assertNull(runBlocking { app.userRepo.localAuth() })
        assertNull(runBlocking { app.userRepo.getUserInfo() })
        // Logout keeps the agreement flag.
        assertTrue(runBlocking { app.userRepo.isUserProtocolAgree() })
        val badge = shadowOf(app).broadcastIntents.last { it.action == AppBadgeHelper.ACTION_BADGE_COUNT_UPDATE }
        // Logout resets the launcher badge to 0.
        assertEquals(0, badge.getIntExtra("badge_count", -1))
    }
}
