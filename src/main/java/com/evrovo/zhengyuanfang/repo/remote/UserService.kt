/*
 * Declares suspend calls for user info and state, app config, identity selection, orders,
 * subscriptions, credit details, auth identities, a dictionary lookup, an activity check and a
 * VieId mapping. Most are GETs whose inputs travel as query parameters; the three POSTs send a
 * body instead. Every URL is absolute, so the Retrofit base URL does not apply, and every result
 * comes inside BaseResp.
 */
package com.evrovo.zhengyuanfang.repo.remote

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.IdentityParams
import com.evrovo.zhengyuanfang.repo.params.MarketingClientDictParams
import com.evrovo.zhengyuanfang.repo.resp.ActivityAvailableResp
import com.evrovo.zhengyuanfang.repo.resp.AppConfig
import com.evrovo.zhengyuanfang.repo.resp.AuthIdentitiesResp
import com.evrovo.zhengyuanfang.repo.resp.CreditDetailResp
import com.evrovo.zhengyuanfang.repo.resp.DictResp
import com.evrovo.zhengyuanfang.repo.resp.OrderResp
import com.evrovo.zhengyuanfang.repo.resp.SubscriptionResp
import com.evrovo.zhengyuanfang.repo.resp.UserInfo
import com.evrovo.zhengyuanfang.repo.resp.UserState
import com.evrovo.zhengyuanfang.repo.resp.VieIdResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {


    @GET("https://evidence-api.example/qsevidence/user/info")
    suspend fun getUserInfo(): BaseResp<UserInfo>

    /**
     * A caller that omits clientType sends client_type=APP.
     */
    @GET("https://evidence-api.example/qsevidence/user/state")
    suspend fun getUserState(@Query("client_type") clientType: String = "APP"): BaseResp<UserState>

    @GET("https://evidence-api.example/qsevidence/auth/app/config")
    suspend fun getAppConfig(): BaseResp<AppConfig>

    @POST("https://evidence-api.example/qsevidence/user/identity/select")
    suspend fun selectIdentity(@Body params: IdentityParams): BaseResp<Any?>

    /**
     * Retrofit leaves out any query parameter whose value is null, so a call with no arguments
     * sends neither page nor page_size.
     */
    @GET("https://evidence-api.example/qsevidence/billing/orders")
    suspend fun getOrders(
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): BaseResp<OrderResp>

    @GET("https://evidence-api.example/qsevidence/billing/subscriptions")
    suspend fun getSubscriptions(
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): BaseResp<SubscriptionResp>

    /**
     * The same null rule applies: with direction=1 and the other arguments omitted, the query is
     * just direction=1.
     */
    @GET("https://evidence-api.example/qsevidence/billing/credits/detail")
    suspend fun getCreditsDetail(
        @Query("direction") direction: Int? = null,
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): BaseResp<CreditDetailResp>

    @GET("https://evidence-api.example/qsevidence/user/auth/identities")
    suspend fun getAuthIdentities(): BaseResp<AuthIdentitiesResp>

    @POST("https://med-api.example/marketing/client/dict/get")
    suspend fun getDictConfig(@Body params: MarketingClientDictParams): BaseResp<DictResp>

    /**
     * All three parameters are non-null, so every request carries type, longitude and latitude; a
     * latitude of 31.2 is sent as latitude=31.2.
     */
    @GET("https://evidence-api.example/fission/api/v1/campaign/is_activity_available")
    suspend fun isActivityAvailable(
        @Query("type") type: Int,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double
    ): BaseResp<ActivityAvailableResp>

    /**
     * The map entries are sent as the body exactly as given, and no keys are added here.
     */
    @POST("https://med-api.example/v2/marketing/client/user-mapping/get-vieid")
    suspend fun getVieId(@Body map: Map<String, String>): BaseResp<VieIdResp>
}
