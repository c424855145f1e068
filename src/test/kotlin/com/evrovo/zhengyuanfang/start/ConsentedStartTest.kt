/*
 * Starts an agreed, logged-in app and checks that the preload requests reached Backend by the time
 * home showed, and that the push SDK has a registration ID. It then checks the dictionary's
 * feature switches: the normal set first, then the audit set. The audit set applies after the
 * audit version is seeded to equal the app's version and preload runs again.
 */
package com.evrovo.zhengyuanfang.start

import cn.jpush.android.api.JPushInterface
import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.utils.isFeatureEnabled
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.Backend

class ConsentedStartTest : AppTestSupport() {

    @Test
    fun preloadsThenHomeAndTheDictDecidesTheFeatures() {
        agreed("100001")
        launch()
        waitForText("我的")
        // Query strings are dropped so the listed paths compare without parameters.
        val paths = Backend.calls().map { it.path.substringBefore('?') }
        for (p in listOf("/marketing/client/dict/get", "/qsevidence/auth/app/config", "/qsevidence/user/auth/identities",
                "/qsevidence/user/state", "/qsevidence/user/info", "/v2/nova/client/site-message/zyf/badge")) {
            assertTrue(p, p in paths)
        }
        assertTrue("the push SDK was started", JPushInterface.getRegistrationID(app).isNotEmpty())

        // the app's version is not the audit version: the normal switches
        assertTrue(isFeatureEnabled("profile_my_points"))
        assertFalse(isFeatureEnabled("no_such_switch"))
        // in review (audit version = the app's version) the audit switches apply
        Backend.setSeed("dict", "zyf", "value", "version_config", "androidAuditVersion", value = "1.1.0")
        runBlocking { app.appVM.preload() }
        assertFalse(isFeatureEnabled("profile_my_points"))
        assertTrue(isFeatureEnabled("profile_message_center"))
        // Two dict requests: one from launch and one from the explicit preload above.
        assertEquals(2, Backend.calls().count { it.path == "/marketing/client/dict/get" })
    }
}
