/*
 * Declares suspend calls that list personal items, fetch details and report a collection. Each one
 * posts a params object to an absolute URL and returns its data inside BaseResp.
 */
package com.evrovo.zhengyuanfang.repo.remote

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.PiiDetailParams
import com.evrovo.zhengyuanfang.repo.params.PiiParams
import com.evrovo.zhengyuanfang.repo.params.PiiReportParams
import com.evrovo.zhengyuanfang.repo.resp.PersonalInfoData
import com.evrovo.zhengyuanfang.repo.resp.PersonalItems
import retrofit2.http.Body
import retrofit2.http.POST

interface PiiService {

    /**
     * A call with no argument sends a PiiParams built by its no-argument constructor.
     */
    @POST("https://center-api.example/centeruser/personal-items")
    suspend fun getPersonalItems(@Body params: PiiParams = PiiParams()): BaseResp<PersonalItems>

    @POST("https://center-api.example/centeruser/personal-info")
    suspend fun getPersonalInfo(@Body params: PiiDetailParams): BaseResp<PersonalInfoData>

    @POST("https://center-api.example/centeruser/personal-collect")
    suspend fun reportPersonalCollect(@Body params: PiiReportParams): BaseResp<Any?>
}
