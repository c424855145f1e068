/*
 * URLs starting with "http" load in this web view. Other routes go to the router, and the second
 * nav argument is false only for "/login".
 */
package com.evrovo.zhengyuanfang.feature.webview

import com.evrovo.zhengyuanfang.App

fun WebInterface.redirect(url: String) {
    if (url.startsWith("http")) {
        webView.loadUrl(url)
    } else {
        App.gvm().router()?.nav(url, url.startsWith("/login").not())
    }
}
