/*
 * Checks that a 401 status and a force-logout answer from Backend each end the session. Every case
 * starts logged in, calls loadUserInfo, then waits for the stored auth to clear and the login page
 * to appear.
 */
package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import stubs.backend.Backend

/** HTTP 401 and code 16 from the backend log the user out and show the login page. */
class ForcedLogoutTest : AppTestSupport() {

    private fun requestThenLoggedOut() {
        runBlocking { app.appVM.loadUserInfo() }
        waitUntil { runBlocking { app.userRepo.localAuth() } == null }
        waitForText("手机号登录")
        assertFalse(app.appVM.isLoggedIn.value)
    }

    @Test
    fun unauthorizedAndForceLogoutAnswersLogOut() {
        agreed("100001")
        launch()
        waitForText("我的")
        Backend.setHttpStatus(401)
        requestThenLoggedOut()
        // Reset so the second case gets normal statuses; agreed runs again because the first case
        // removed the auth.
        Backend.setHttpStatus(null)

        agreed("100001")
        Backend.forceLogout("100001")
        requestThenLoggedOut()
    }
}
