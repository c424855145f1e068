/*
 * Posts to the site-message badge and read-report endpoints. The paths are relative, so Retrofit
 * resolves them against the base URL of the instance that builds this service, and both bodies are
 * plain maps.
 */
package com.evrovo.zhengyuanfang.repo.remote

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.SiteMessageBadgeResp
import retrofit2.http.Body
import retrofit2.http.POST

interface MedHealthService {

    @POST("/v2/nova/client/site-message/zyf/badge")
    suspend fun getSiteMessageBadge(@Body params: Map<String, String>): BaseResp<SiteMessageBadgeResp>

    @POST("/v2/nova/client/site-message/zyf/read-report")
    suspend fun postSiteMessageReadReport(@Body params: Map<String, Int>): BaseResp<Any?>
}
