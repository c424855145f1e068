/*
 * Wraps each remote protocol call from the injected ProtocolService in a suspend function that
 * never throws on a failed request. On success the service's own BaseResp is returned unchanged;
 * on failure a locally built BaseResp carries an error code and a user-facing message. All four
 * methods share one catch pattern: cancellation is rethrown, the stack trace is printed, and the
 * exception type picks the code. Callers tell failures apart by the code field: the HTTP status,
 * -2, -3 or -1.
 */
package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.AuthKeyParams
import com.evrovo.zhengyuanfang.repo.params.ProtocolContentParams
import com.evrovo.zhengyuanfang.repo.params.ProtocolReportParams
import com.evrovo.zhengyuanfang.repo.params.TokenPlusParams
import com.evrovo.zhengyuanfang.repo.remote.ProtocolService
import com.evrovo.zhengyuanfang.repo.resp.ProtocolContent
import com.evrovo.zhengyuanfang.repo.resp.ProtocolListResp
import com.evrovo.zhengyuanfang.repo.resp.RefreshTokenInfo
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * Holds no state of its own beyond the service, so concurrent calls do not interfere through this
 * class.
 */
class ProtocolRepo @Inject constructor(
    private val protocolService: ProtocolService
) {
    
    /**
     * A default AuthKeyParams lets callers omit the argument entirely.
     */
    suspend fun getProtocolTitleList(params: AuthKeyParams = AuthKeyParams()): BaseResp<ProtocolListResp> {
        return try {protocolService.getProtocolTitleList(params)}catch (e:Throwable){
            // Rethrowing keeps coroutine cancellation working; mapping it to an error BaseResp
            // would let a cancelled caller keep running as if the request had failed.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // For example, a 404 reply yields code 404, a DNS failure -2, a timeout -3, and any
            // other error -1 with its own message if it has one.
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    suspend fun getProtocolContent(params: ProtocolContentParams): BaseResp<ProtocolContent> {
        return try {protocolService.getProtocolContent(params)}catch (e:Throwable){
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }
    
    /**
     * The typed body is Any?, so only the code and message are meaningful to callers.
     */
    suspend fun reportProtocol(params: ProtocolReportParams): BaseResp<Any?> {
        return try {
            protocolService.reportProtocol(params)}catch (e:Throwable){
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }

    }

    /**
     * 令牌加速（刷新access token）
     */
    suspend fun tokenPlus(params: TokenPlusParams,token: String): BaseResp<RefreshTokenInfo> {
        // The token is passed to the service separately from the body params.
        return try {protocolService.tokenPlus(params,token)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }
}
