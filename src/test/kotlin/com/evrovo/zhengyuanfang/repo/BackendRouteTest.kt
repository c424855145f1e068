/*
 * Builds the app's Retrofit stack by hand from NetworkModule providers and calls the login, user
 * and personal-info repos directly against Backend, with no UI. The shared client gets a
 * TokenProviderHolder with no provider set. The login test therefore builds a second client, whose
 * holder returns the access token from a successful SMS login. The error test covers both failures
 * the repos report: a backend answer that is not ok, and a request that gets no answer at all.
 */
package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.base.isOk
import com.evrovo.zhengyuanfang.base.msg
import com.evrovo.zhengyuanfang.di.NetworkModule
import com.evrovo.zhengyuanfang.repo.network.TokenProviderHolder
import com.evrovo.zhengyuanfang.repo.params.IdentityParams
import com.evrovo.zhengyuanfang.repo.params.PiiDetailParams
import com.evrovo.zhengyuanfang.repo.params.SmsCaptchaLoginParams
import com.evrovo.zhengyuanfang.repo.params.SmsCaptchaParams
import com.evrovo.zhengyuanfang.repo.remote.LoginService
import com.evrovo.zhengyuanfang.repo.remote.UserService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.Backend

/** The app's own Retrofit services and repos, built by the real NetworkModule, against the backend stand-in. */
class BackendRouteTest : AppTestSupport() {
    private val moshi = NetworkModule.provideMoshi()
    /**
     * A holder with no provider set; the repos built on this client are the ones the error-path
     * test calls.
     */
    private val client = NetworkModule.provideOkHttpClient(moshi, TokenProviderHolder())
    private val center = NetworkModule.provideCenterRetrofit(client, moshi)
    private val loginRepo = NetworkModule.provideLoginRepo(NetworkModule.provideLoginService(center))
    private val userRepo = NetworkModule.provideUserRemoteRepo(NetworkModule.provideUserService(NetworkModule.provideUserRetrofit(client, moshi)))

    @Test
    fun smsLoginThenUserInfo() = runBlocking {
        assertTrue(loginRepo.sendSmsCaptcha(SmsCaptchaParams(phone = "13800000001")).isOk)
        // "000000x" has seven characters, so it cannot equal the issued code.
        val wrong = loginRepo.smsLogin(SmsCaptchaLoginParams(phone = "13800000001", sms_code = "000000x"))
        assertFalse(wrong.isOk)
        assertEquals("验证码错误", wrong.msg)

        // Backend.smsCode reads the code issued by the sendSmsCaptcha call above, so this login
        // needs that call to run first.
        val login = loginRepo.smsLogin(SmsCaptchaLoginParams(phone = "13800000001", sms_code = Backend.smsCode("13800000001")!!))
        assertTrue(login.isOk)
        val holder = TokenProviderHolder()
        val token = login.data!!.accessToken!!
        // The provider hands out only the fixed access token: no refresh token, and refreshToken
        // reports false, so an auth failure here is not recovered by a refresh.
        holder.setProvider(object : com.evrovo.zhengyuanfang.repo.network.TokenProvider {
            override fun getToken() = token
            override fun getRefreshToken() = null
            override suspend fun refreshToken() = false
            override fun onAuthFailed(msg: String) {}
        })
        // A new client and Retrofit are built around this holder, because the shared client was
        // made with the empty one.
        val authed = NetworkModule.provideUserRemoteRepo(NetworkModule.provideUserService(
            NetworkModule.provideUserRetrofit(NetworkModule.provideOkHttpClient(moshi, holder), moshi)))
        val info = authed.getUserInfo()
        assertTrue(info.isOk)
        assertEquals("13800000001", info.data?.phone)
    }

    @Test
    fun repoErrorPathsGiveTheRepoCodes() = runBlocking {
        // a non-ok answer keeps the backend's code and message
        val noLogin = userRepo.selectIdentity(IdentityParams(1))
        // The test expects the backend's own code to come through unchanged, not replaced by the
        // repo.
        assertEquals(15, noLogin.code)
        // a network failure comes back as the repo's own code and message
        Backend.setOffline(true)
        val pii = NetworkModule.providePiiRepo(NetworkModule.providePiiService(NetworkModule.providePiiRetrofit(client, moshi)))
        // Three repos on three different services, each expected to map a failed request to code
        // -1 with a non-empty message.
        for (resp in listOf(
            loginRepo.getCaptcha(),
            userRepo.getUserState(),
            pii.getPersonalInfo(PiiDetailParams(personal_info_key = "phone", time_type = 1)),
        )) {
            assertEquals(-1, resp.code)
            assertTrue(resp.msg.isNotEmpty())
        }
    }
}
