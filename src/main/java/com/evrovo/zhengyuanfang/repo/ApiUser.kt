/*
 * Groups evidence-service URLs for user state and identity, billing, app config, a campaign check
 * and push reporting; each entry is BASE_URL plus a path, joined at compile time because every
 * member is const.
 */
package com.evrovo.zhengyuanfang.repo

object ApiUser {
    const val BASE_URL = "https://evidence-service.example"

    // 用户相关
    const val URL_USER_STATE = "$BASE_URL/qsevidence/user/state"
    const val URL_USER_INFO = "$BASE_URL/qsevidence/user/info"
    const val URL_USER_IDENTITY_SELECT = "$BASE_URL/qsevidence/user/identity/select"
    const val URL_AUTH_IDENTITIES = "$BASE_URL/qsevidence/user/auth/identities"

    // 积分计费相关
    const val URL_CREDITS_DETAIL = "$BASE_URL/qsevidence/billing/credits/detail"
    const val URL_ORDERS = "$BASE_URL/qsevidence/billing/orders"
    const val URL_SUBSCRIPTIONS = "$BASE_URL/qsevidence/billing/subscriptions"

    // 应用配置相关
    const val URL_APP_CONFIG = "$BASE_URL/qsevidence/auth/app/config"

    // 裂变相关
    const val URL_IS_ACTIVITY_AVAILABLE = "$BASE_URL/fission/api/v1/campaign/is_activity_available"

    // 消息相关
    const val URL_PUSH_REPORT = "$BASE_URL/qsevidence/message/jpush/report"
}
