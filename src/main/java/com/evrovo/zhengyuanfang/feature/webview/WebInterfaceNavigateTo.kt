/*
 * Hands a URL to the app router based on its prefix. Any URL starting with "http", including
 * https, opens a new WebV2PageDestination. "/web_view" routes are pushed with singleTop false, and
 * other routes use nav's default. If router() is null, nothing happens.
 */
package com.evrovo.zhengyuanfang.feature.webview

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination
import kotlinx.coroutines.delay

internal suspend fun navigateToUrl(url: String) {
    if (url.startsWith("http")) {
        App.gvm().router()?.nav(WebV2PageDestination(url), singleTop = false)
    } else if (url.startsWith("/web_view")) {
        App.gvm().router()?.nav(url, singleTop = false)
    } else {
        if (url.startsWith("/login")) {
            // 跳转登录页前短暂延迟
            delay(100)
        }
        App.gvm().router()?.nav(url)
    }
}
