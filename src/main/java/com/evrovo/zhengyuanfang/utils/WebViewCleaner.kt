/*
 * Clears WebView storage, form and auth data and the WebView cache folder, then calls onFinished
 * after cookie removal has finished and been flushed, or right away if a step throws.
 */
package com.evrovo.zhengyuanfang.utils

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebViewDatabase
import java.io.File

/**
 * 退出登录时清理 WebView 的 Cookie、本地存储、表单与缓存
 */
object WebViewCleaner {
    fun clearAllData(context: Context, onFinished: () -> Unit) {
        try {
            WebStorage.getInstance().deleteAllData()
            WebViewDatabase.getInstance(context).clearFormData()
            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
            File(context.cacheDir, "WebView").deleteRecursively()
            // Cookie removal is asynchronous, so onFinished may run after clearAllData has
            // returned.
            CookieManager.getInstance().removeAllCookies {
                CookieManager.getInstance().flush()
                onFinished()
            }
        } catch (e: Exception) {
            LOG.e("WebViewCleaner", "clearAllData failed", e)
            onFinished()
        }
    }
}
