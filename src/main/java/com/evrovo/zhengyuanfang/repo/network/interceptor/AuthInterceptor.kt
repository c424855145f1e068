/*
 * Adds a token header and app headers to every outgoing request, proceeds, then reads the whole
 * response body into a string and parses it as a BaseResp to check login state. An HTTP 401 or a
 * force-logout body reports the failure to the TokenProvider. An auth-fail body blocks while the
 * provider refreshes, then retries once through the chain, limited by a per-second counter kept in
 * the companion. Since the body stream is consumed, every response returned here except the
 * retried one is rebuilt from the saved string.
 */
package com.evrovo.zhengyuanfang.repo.network.interceptor

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.base.isAuthFail
import com.evrovo.zhengyuanfang.base.isForceLogout
import com.evrovo.zhengyuanfang.base.msg
import com.evrovo.zhengyuanfang.repo.network.TokenProvider
import com.evrovo.zhengyuanfang.utils.LOG
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.lang.reflect.ParameterizedType
import java.util.concurrent.atomic.AtomicInteger

/**
 * 登录验证拦截器
 * 请求拦截：添加请求头（Token等）
 * 响应拦截：检查登录状态，鉴权失败时刷新 Token 或通知 TokenProvider 登出
 */
class AuthInterceptor(
    private val moshi: Moshi,
    private val tokenProvider: TokenProvider? = null
) : Interceptor {

    companion object {
        private const val TAG = "AuthInterceptor"
        private const val HEADER_KEY_TOKEN = "Qsc-token"
        private const val HEADER_KEY_APP_PLATFORM = "Platform"
        private const val HEADER_KEY_APP_CHANNEL = "App-Channel"
        private const val HEADER_KEY_APP_VERSION = "App-Version"

        // Token 刷新限流
        private const val MAX_REFRESH_COUNT_PER_SECOND = 5
        /**
         * Companion fields, so this time window and counter are shared by all AuthInterceptor
         * instances; only checkRefreshRateLimitExceeded changes them.
         */
        private var lastRefreshTimestamp: Long = 0L
        private val refreshCount = AtomicInteger(0)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestUrl = originalRequest.url.toString()

        // ========== 请求拦截器：添加请求头 ==========
        val newRequest = originalRequest.newBuilder().apply {
            addHeaders(this, requestUrl)
        }.build()

        // ========== 执行请求 ==========
        val response = chain.proceed(newRequest)

        // ========== 响应拦截器：检查登录状态 ==========
        // 注意：ResponseBody 只能读取一次，我们需要保存一份
        val bodyString = response.body?.string()

        // 检查响应状态码
        if (response.code == 401) {
            LOG.d(TAG, "HTTP 401 Unauthorized, logout")
            // The body is parsed here only to pass its msg to onAuthFailed; an unparseable body
            // gives a default BaseResp.
            val baseResp = parseResponse(bodyString)
            tokenProvider?.onAuthFailed(baseResp.msg)
        } else {
            val baseResp = parseResponse(bodyString)

            // 处理 16（强制登出）
            if (baseResp.isForceLogout) {
                LOG.d(TAG, "code == 16, force logout auth = ${baseResp.code} | $requestUrl")
                tokenProvider?.onAuthFailed(baseResp.msg)
            }
            // 处理鉴权失败（Token 刷新）
            else if (baseResp.isAuthFail && tokenProvider != null) {
                // runBlocking holds the OkHttp call thread until the suspend refresh finishes. Its
                // response is returned as is, skipping the rebuild below.
                return runBlocking {
                    refreshTokenAndRetry(chain, tokenProvider, bodyString, response)
                }
            }
        }

        // 重新构建 Response（因为 ResponseBody 已被消费）
        return response.newBuilder()
            .body(bodyString?.toResponseBody(response.body?.contentType()))
            .build()
    }

    /**
     * 添加请求头
     */
    private fun addHeaders(requestBuilder: Request.Builder, requestUrl: String) {
        // Token
        tokenProvider?.getToken()?.takeIf { it.isNotEmpty() }?.let { token ->
            requestBuilder.addHeader(HEADER_KEY_TOKEN, token)
        }

        // App 信息
        val appVersion = try {
            // A null versionName or any lookup exception falls back to "1.0.0"; this lookup runs
            // on every request.
            App.context.packageManager.getPackageInfo(App.context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        } ?: "1.0.0"

        // addHeader appends rather than replaces, so these headers must be added to a request that
        // lacks them.
        requestBuilder
            .addHeader(HEADER_KEY_APP_PLATFORM, "qsc_android/$appVersion")
            .addHeader(HEADER_KEY_APP_CHANNEL, "qsc")
            .addHeader(HEADER_KEY_APP_VERSION, appVersion)
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")

        // getToken is called a second time here, so it may differ from the value put in the
        // header.
        LOG.d(TAG, "addHeaders - token present = ${!tokenProvider?.getToken().isNullOrEmpty()} - $requestUrl")
    }

    /**
     * 解析响应体
     */
    private fun parseResponse(bodyString: String?): BaseResp<*> {
        return try {
            val type: ParameterizedType = Types.newParameterizedType(BaseResp::class.java, Any::class.java)
            // A null body is parsed as "", and JSON null, invalid JSON and parse exceptions all
            // give an empty BaseResp, so callers never get null.
            moshi.adapter<BaseResp<*>>(type).fromJson(bodyString ?: "") ?: BaseResp<Any>()
        } catch (e: Exception) {
            BaseResp<Any>()
        }
    }

    /**
     * 刷新 Token 并重试请求
     */
    private suspend fun refreshTokenAndRetry(
        chain: Interceptor.Chain,
        provider: TokenProvider,
        bodyString: String?,
        originalResponse: Response
    ): Response {
        // 检查刷新频率
        if (checkRefreshRateLimitExceeded()) {
            // Once the limit is exceeded, the user is logged out with an empty message, and the
            // saved body is returned unchanged.
            LOG.d(TAG, "Token refresh rate limit exceeded, logout")
            provider.onAuthFailed("")
            return originalResponse.newBuilder()
                .body(bodyString?.toResponseBody(originalResponse.body?.contentType()))
                .build()
        }

        // 检查是否有 Token
        val token = provider.getToken()
        // Without a current token there is nothing to refresh, so this is treated as a logout.
        if (token.isNullOrEmpty()) {
            LOG.d(TAG, "No token, logout")
            provider.onAuthFailed("")
            return originalResponse.newBuilder()
                .body(bodyString?.toResponseBody(originalResponse.body?.contentType()))
                .build()
        }

        // 刷新 Token
        val refreshSuccess = provider.refreshToken()

        return if (refreshSuccess) {
            LOG.d(TAG, "Token refresh success, retry request")
            // 重新发送请求（使用新 Token）
            val newRequest = chain.request().newBuilder().apply {
                // chain.request() is the request from before addHeaders ran, so the retry carries
                // a single set of headers, with the token read after the refresh.
                addHeaders(this, chain.request().url.toString())
            }.build()
            // The retried response is not inspected, so a second auth failure does not start
            // another refresh.
            chain.proceed(newRequest)
        } else {
            LOG.d(TAG, "Token refresh failed, logout")
            // 刷新失败，登出
            provider.onAuthFailed("")
            originalResponse.newBuilder()
                .body(bodyString?.toResponseBody(originalResponse.body?.contentType()))
                .build()
        }
    }

    /**
     * 检查 Token 刷新频率是否超限
     */
    private fun checkRefreshRateLimitExceeded(): Boolean {
        val currentTime = System.currentTimeMillis()

        synchronized(this) {
            val timeSinceLastRefresh = currentTime - lastRefreshTimestamp

            // The window is anchored at the first call, not sliding. Starting from 0, the first
            // call resets the count to 1 and returns false. Calls within the next 1000 ms raise it
            // to 2 through 5 and return false, and the sixth returns true (6 > 5). Calls over the
            // limit still increment the count.
            if (timeSinceLastRefresh > 1000) {
                // 超过 1 秒，重置计数器
                lastRefreshTimestamp = currentTime
                refreshCount.set(1)
                return false
            } else {
                // 在 1 秒内，检查计数器
                return refreshCount.incrementAndGet() > MAX_REFRESH_COUNT_PER_SECOND
            }
        }
    }
}
