/*
 * Declares suspend calls that report a protocol, list protocol titles, fetch protocol content and
 * call token-plus with TokenPlusParams to get a RefreshTokenInfo. All four post a body to an
 * absolute URL and return their data inside BaseResp.
 */
package com.evrovo.zhengyuanfang.repo.remote

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.AuthKeyParams
import com.evrovo.zhengyuanfang.repo.params.ProtocolContentParams
import com.evrovo.zhengyuanfang.repo.params.ProtocolReportParams
import com.evrovo.zhengyuanfang.repo.params.TokenPlusParams
import com.evrovo.zhengyuanfang.repo.resp.ProtocolContent
import com.evrovo.zhengyuanfang.repo.resp.ProtocolListResp
import com.evrovo.zhengyuanfang.repo.resp.RefreshTokenInfo
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ProtocolService {

    @POST("https://med-api.example/v2/marketing/client/platform/protocol/report")
    suspend fun reportProtocol(@Body params: ProtocolReportParams): BaseResp<Any?>

    /**
     * The token goes into the Authorization header exactly as passed, so any scheme prefix must
     * already be part of the string.
     */
    @POST("https://center-api.example/passport/token-plus")
    suspend fun tokenPlus(
        @Body params: TokenPlusParams,
        @Header("Authorization") token: String
    ): BaseResp<RefreshTokenInfo>

    @POST("https://center-api.example/passport/protocol-title-list")
    suspend fun getProtocolTitleList(@Body params: AuthKeyParams): BaseResp<ProtocolListResp>

    @POST("https://center-api.example/passport/protocol-content")
    suspend fun getProtocolContent(@Body params: ProtocolContentParams): BaseResp<ProtocolContent>
}
