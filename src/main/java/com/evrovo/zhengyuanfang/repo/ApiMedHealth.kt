/*
 * Keeps a host and two site-message paths; the paths carry no host and are not prefixed with
 * BASE_URL.
 */
package com.evrovo.zhengyuanfang.repo

object ApiMedHealth {
    val BASE_URL: String = "https://health-service.example"

    const val URL_SITE_MESSAGE_BADGE = "/v2/nova/client/site-message/zyf/badge"
    const val URL_SITE_MESSAGE_READ_REPORT = "/v2/nova/client/site-message/zyf/read-report"
}
