/*
 * Holds absolute login endpoint URLs, each built at compile time by prefixing BASE_URL; the host
 * string is identical to the one in ApiPii, so both sets point at one server.
 */
package com.evrovo.zhengyuanfang.repo

object ApiCenter {
    const val BASE_URL = "https://account-hub.example"

    // 登录相关
    const val URL_SEND_SMS_CAPTCHA = "$BASE_URL/passport/common/sms/send"
    const val URL_SMS_LOGIN = "$BASE_URL/passport/sms/login"
    const val URL_PHONE_MULTI_USER_LOGIN = "$BASE_URL/passport/phone-multi-user"
    const val URL_TOKEN_PLUS = "$BASE_URL/passport/token-plus"
    const val URL_PROTOCOL_TITLE_LIST = "$BASE_URL/passport/protocol-title-list"
    const val URL_PROTOCOL_CONTENT = "$BASE_URL/passport/protocol-content"
}
