/*
 * Writes auth, user info and the agreement flag through app.userRepo, then reads them back through
 * a second UserRepo on a new UserLocalService over the same app context. Clearing auth and user
 * info through the second repo must be visible to the first. The agreement flag must survive, as
 * it does on logout.
 */
package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.base.AuthInfo
import com.evrovo.zhengyuanfang.base.QscTokenV2
import com.evrovo.zhengyuanfang.repo.local.UserLocalService
import com.evrovo.zhengyuanfang.repo.resp.UserListItem
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LocalPersistenceTest : AppTestSupport() {

    @Test
    fun authUserInfoAndAgreementSurviveANewRepo() = runBlocking {
        val repo = app.userRepo
        assertFalse("a fresh install has not agreed", repo.isUserProtocolAgree())
        // The refresh token "rt-1" is the field read back through the new repo below.
        repo.saveAuth(AuthInfo(qscToken = QscTokenV2("at-1", 0, "rt-1", null, "")))
        repo.saveUserInfo(UserListItem(nickname = "张医生", userId = "100001"))
        repo.saveUserProtocolAgree(true)

        // A new Moshi and a new local service, so the values come back through the app context
        // rather than through the first repo's objects.
        val fresh = UserRepo(UserLocalService(app, Moshi.Builder().build()))
        assertEquals("rt-1", fresh.localAuth()?.qscToken?.refreshToken)
        assertEquals("张医生", fresh.getUserInfo()?.nickname)
        assertTrue(fresh.isUserProtocolAgree())

        // what logout does: no auth, no user info; the agreement stays
        fresh.saveAuth(null)
        fresh.clearUserInfo()
        assertNull(repo.localAuth())
        assertNull(repo.getUserInfo())
        assertTrue(repo.isUserProtocolAgree())
    }
}
