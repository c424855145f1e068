/*
 * Lists absolute marketing-service URLs for login captcha, user-id selection, mapping lookup,
 * protocol fetch and report, and a dictionary switch, each formed by prefixing BASE_URL as a
 * compile-time constant string.
 */
package com.evrovo.zhengyuanfang.repo

object ApiMedQs {
    const val BASE_URL = "https://marketing-service.example"

    // 登录相关
    const val URL_CAPTCHA = "$BASE_URL/v2/marketing/client/user/login/captcha"
    const val URL_SELECT_USER_ID = "$BASE_URL/v2/marketing/client/user/user-id/select"
    const val URL_H5_GET_VIEID = "$BASE_URL/v2/marketing/client/user-mapping/get-vieid"
    const val URL_CONFIG_CLIENT_PROTOCOL_DETAIL = "$BASE_URL/v2/config/client/protocol/get"
    const val URL_CONFIG_CLIENT_PROTOCOL_REPORT = "$BASE_URL/v2/marketing/client/platform/protocol/report"

    // UI 配置/开关
    const val URL_UI_DICT_SWITCH = "$BASE_URL/marketing/client/dict/get"
}
