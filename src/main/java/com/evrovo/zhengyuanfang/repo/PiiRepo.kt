/*
 * Offers three PiiService calls: listing personal items, loading personal info, and reporting a
 * personal-data collection. All three share one guard. The service call runs inside try,
 * cancellation is rethrown, and the stack trace is printed. Any other failure becomes a BaseResp
 * whose code and msg tell the caller what went wrong.
 */
package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.PiiDetailParams
import com.evrovo.zhengyuanfang.repo.params.PiiParams
import com.evrovo.zhengyuanfang.repo.params.PiiReportParams
import com.evrovo.zhengyuanfang.repo.remote.PiiService
import com.evrovo.zhengyuanfang.repo.resp.PersonalInfoData
import com.evrovo.zhengyuanfang.repo.resp.PersonalItems
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

class PiiRepo @Inject constructor(
    private val piiService: PiiService,
) {

    /**
     * With no argument, a new PiiParams() is sent, so the list can be fetched without building
     * parameters.
     */
    suspend fun getPersonalItems(params: PiiParams = PiiParams()): BaseResp<PersonalItems> {
        return try {
            piiService.getPersonalItems(params)
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation working, so a cancelled scope ends here
            // instead of getting a -1 response.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // Negative codes mark failures on the client side: -2 when the host name cannot be
            // resolved, -3 on a socket timeout, and -1 otherwise. HttpException keeps the server's
            // status, for example 404.
            when (e) {
                is HttpException -> BaseResp(code = e.code(), msg = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, msg = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, msg = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, msg = e.message ?: "操作失败")
            }
        }
    }

    suspend fun getPersonalInfo(params: PiiDetailParams): BaseResp<PersonalInfoData> {
        return try {
            piiService.getPersonalInfo(params)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), msg = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, msg = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, msg = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, msg = e.message ?: "操作失败")
            }
        }
    }

    /**
     * The return type is star-projected, so the failure branches build BaseResp<Any> with the type
     * written out.
     */
    suspend fun reportPersonalCollect(params: PiiReportParams): BaseResp<*> {
        return try {
            piiService.reportPersonalCollect(params)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp<Any>(code = e.code(), msg = "网络请求失败")
                is UnknownHostException -> BaseResp<Any>(code = -2, msg = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp<Any>(code = -3, msg = "请求超时，请稍后重试")
                else -> BaseResp<Any>(code = -1, msg = e.message ?: "操作失败")
            }
        }
    }
}
