package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.backend.Backend

/** Code 16 from the backend logs the user out and shows the login page. */
class ForcedLogoutTest : AppTestSupport() {

    @Test
    fun forceLogoutAnswerLogsOut() {
        agreed("100001")
        launch()
        waitForText("我的")
        Backend.forceLogout("100001")
        runBlocking { app.appVM.loadUserInfo() }
        waitForText("手机号登录")
        assertFalse(app.appVM.isLoggedIn.value)
        assertNull(runBlocking { app.userRepo.localAuth() })
    }
}
