/*
 * Declares one suspend call that posts JpushReportV2Params to an absolute URL and returns a
 * BaseResp whose data is left untyped.
 */
package com.evrovo.zhengyuanfang.repo.remote

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.JpushReportV2Params
import retrofit2.http.Body
import retrofit2.http.POST

interface MedPassportService {

    @POST("https://evidence-api.example/qsevidence/message/jpush/report")
    suspend fun postJPushReportV2(@Body jpushReportV2Params: JpushReportV2Params): BaseResp<Any?>
}
