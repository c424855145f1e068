/*
 * Sends a JPush report through MedPassportService and turns any failure except coroutine
 * cancellation into a BaseResp, so callers check its code instead of catching exceptions.
 */
package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.JpushReportV2Params
import com.evrovo.zhengyuanfang.repo.remote.MedPassportService
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

class MedPassportRepo @Inject constructor(
    private val medPassportService: MedPassportService
) {

    suspend fun reportJPushV2(params: JpushReportV2Params): BaseResp<*> {
        return try {
            medPassportService.postJPushReportV2(params)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            // An HTTP error keeps its status, so a 500 gives code 500. An unknown host gives -2, a
            // timeout gives -3, and anything else gives -1 with the exception's message, or a
            // fixed one when that message is null.
            when (e) {
                is HttpException -> BaseResp<Any>(code = e.code(), msg = "网络请求失败")
                is UnknownHostException -> BaseResp<Any>(code = -2, msg = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp<Any>(code = -3, msg = "请求超时，请稍后重试")
                else -> BaseResp<Any>(code = -1, msg = e.message ?: "操作失败")
            }
        }
    }
}
