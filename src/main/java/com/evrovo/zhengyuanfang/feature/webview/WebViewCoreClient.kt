/*
 * WebViewClient that mirrors page loading into a Compose state and hands four listed app schemes
 * to other apps. onPageStarted sets loading to true and onPageFinished sets it to false.
 * shouldOverrideUrlLoading launches matching schemes through an ACTION_VIEW intent and leaves
 * every other URL to the default handling.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class WebViewCoreClient(
    private val loading: MutableState<Boolean>,
    private val activity: Context
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loading.value = true
        Log.d("WebViewComposeStd", "Page started loading: $url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading.value = false
    }

    // 处理微信 微信支付 支付宝为支付jump方式
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url
        val scheme = url?.scheme // 获取 URL 的协议

        // 定义需要跳转到外部应用的 Scheme 列表
        val externalAppSchemes = listOf("weixin", "weixinpay", "alipay", "alipays")

        // 检查 scheme 是否在我们的列表中
        if (scheme != null && externalAppSchemes.contains(scheme)) {
            // If no app handles the intent, startActivity throws ActivityNotFoundException; the
            // catch still consumes the URL.
            try {
                // 创建一个 Intent 来打开外部应用
                val intent = Intent(Intent.ACTION_VIEW, url).apply {
                    // BROWSABLE limits the target to activities that accept links opened from a
                    // browser.
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }
                // 使用传入的 Activity Context 启动 Intent
                activity.startActivity(intent)
                // 返回 true，表示我们已经处理了这个 URL，WebView 不要再加载它了
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("WebViewComposeStd", "Error launching external app for URL: $url", e)
                // 未安装对应应用：不交给 WebView 加载，免得显示错误页
                return true
            }
        }

        // 对于其他所有协议 (http, https, etc.)，执行 WebView 的默认行为，让它自己加载
        return super.shouldOverrideUrlLoading(view, request)
    }
}
