/*
 * Declares the suspend Retrofit calls for SMS sign-in: sending an SMS captcha, fetching a captcha,
 * logging in with a code, handling a phone shared by several users, and selecting a user id. Each
 * call posts to an absolute URL, which Retrofit uses in place of any base URL, and returns its
 * data inside BaseResp.
 */
package com.evrovo.zhengyuanfang.repo.remote

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.PhoneMultiUserLoginParams
import com.evrovo.zhengyuanfang.repo.params.SmsCaptchaLoginParams
import com.evrovo.zhengyuanfang.repo.params.SmsCaptchaParams
import com.evrovo.zhengyuanfang.repo.resp.Captcha
import com.evrovo.zhengyuanfang.repo.resp.SMSLoginInfo
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {
    @POST("https://center-api.example/passport/sms/login")
    suspend fun smsLogin(@Body params: SmsCaptchaLoginParams): BaseResp<SMSLoginInfo>

    @POST("https://center-api.example/passport/phone-multi-user")
    suspend fun phoneMultiUser(@Body params: PhoneMultiUserLoginParams): BaseResp<SMSLoginInfo>

    /**
     * The body and the result are both SMSLoginInfo.
     */
    @POST("https://med-api.example/v2/marketing/client/user/user-id/select")
    suspend fun getSelectUserId(@Body userList:SMSLoginInfo ): BaseResp<SMSLoginInfo>

    /**
     * Posts with no request body.
     */
    @POST("https://med-api.example/v2/marketing/client/user/login/captcha")
    suspend fun getCaptcha(): BaseResp<Captcha>

    @POST("https://center-api.example/passport/common/sms/send")
    suspend fun sendSmsCaptcha(@Body params: SmsCaptchaParams): BaseResp<Any?>
}
