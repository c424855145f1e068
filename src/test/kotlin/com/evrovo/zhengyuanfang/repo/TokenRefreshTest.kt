/*
 * Goes through the app's view-model. loadUserInfo first sends the current token in the qsc-token
 * header. After Backend.expireTokens the call must still succeed: it calls /passport/token-plus
 * with the old token as authorization, retries with the new token, and stores that token in local
 * auth.
 */
package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.base.isOk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.Backend

/** Through the App's Hilt graph: the token header, and an auth-fail answer refreshed by token-plus and retried. */
class TokenRefreshTest : AppTestSupport() {

    /**
     * The qsc-token header of the latest user-info request Backend recorded; last throws if there
     * is none.
     */
    private fun userInfoToken() = Backend.calls().last { it.path.startsWith("/qsevidence/user/info") }.header("qsc-token")

    @Test
    fun expiredTokenIsRefreshedRetriedAndKept() = runBlocking {
        agreed("100001")
        val vm = app.appVM
        val old = vm.getToken()!!
        assertTrue(vm.loadUserInfo().isOk)
        assertEquals(old, userInfoToken())

        Backend.expireTokens()
        val resp = vm.loadUserInfo()
        assertTrue(resp.isOk)
        assertEquals("13800000001", resp.data?.phone)
        val new = vm.getToken()!!
        assertNotEquals(old, new)
        assertEquals(new, userInfoToken())
        assertEquals(new, app.userRepo.localAuth()?.qscToken?.accessToken)
        assertTrue(Backend.calls().any { it.path == "/passport/token-plus" && it.header("authorization") == old })
    }
}
