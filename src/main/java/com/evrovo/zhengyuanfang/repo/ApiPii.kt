/*
 * Collects personal-center endpoint URLs under the same host string as ApiCenter, each a
 * compile-time constant.
 */
package com.evrovo.zhengyuanfang.repo

object ApiPii {
    const val BASE_URL = "https://account-hub.example"

    // 用户信息相关（个人中心）
    const val URL_PERSONAL_COLLECT = "$BASE_URL/centeruser/personal-collect"
    const val URL_PERSONAL_ITEMS = "$BASE_URL/centeruser/personal-items"
    const val URL_PERSONAL_INFO = "$BASE_URL/centeruser/personal-info"
}
