/*
 * Shows an invisible WebView that loads the given URL with extra headers, watches each navigation
 * it makes, and hands any link whose scheme starts with weixin or alipay to an external activity.
 * After handing the link off, it calls onDismiss. A timer coroutine, restarted whenever
 * timeoutMillis changes, calls onDismiss if no such link arrives in time. The effect and the
 * WebViewClient share the remembered timeoutJob, so an intercepted link can cancel the pending
 * timer.
 */
package com.evrovo.zhengyuanfang.widgets

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.evrovo.zhengyuanfang.utils.LOG

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun HeadlessPaymentView(
    url: String,
    headers: Map<String, String> = emptyMap(),
    timeoutMillis: Long? = 3000L, // 默认3秒超时
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    var timeoutJob by remember { mutableStateOf<Job?>(null) }

    // 设置超时协程（如果指定了超时时间）
    LaunchedEffect(timeoutMillis) {
        timeoutJob?.cancel() // 取消之前的超时任务
        if (timeoutMillis != null) {
            // The job runs in the remembered composition scope rather than the effect's own scope,
            // so restarting the effect does not stop it; the explicit cancel above does that.
            timeoutJob = coroutineScope.launch {
                // With the default 3000 ms, onDismiss runs three seconds after the effect starts
                // unless the job is cancelled first.
                delay(timeoutMillis)
                onDismiss() // 超时自动关闭视图
            }
        }
    }

    AndroidView(
        factory = { ctx ->
            WebView(ctx).apply {
                settings.javaScriptEnabled = true
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                // The view is hidden but still loads pages and runs JavaScript, so redirects still
                // reach the client below.
                visibility = View.INVISIBLE

                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest?
                    ): Boolean {
                        // 检查URL是否为微信或支付宝支付请求
                        val uri = request?.url?.let {
                            Uri.parse(it.toString()) // 转换为 Uri 类型
                        } ?: return false
                        LOG.d("[PWEB]", "shouldOverrideUrlLoading ~ url = ${request?.url}")
                        try {
                            if (isWeChatPayment(uri) ) {
                                // 取消超时任务
                                timeoutJob?.cancel()

                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE) // 确保是浏览器可以处理的
                                // If no app handles the scheme, startActivity throws, the catch
                                // prints the stack trace, onDismiss is skipped, and false is
                                // returned.
                                context.startActivity(intent)

                                // 关闭视图
                                onDismiss()
                                return true // 拦截后续操作
                            }
                            if (isAlipayPayment(uri)) {
                                // 取消超时任务
                                timeoutJob?.cancel()

                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE) // 确保是浏览器可以处理的
                                context.startActivity(intent)

                                // 关闭视图
                                onDismiss()
                                return true // 拦截后续操作
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Ordinary http or https URLs fall through here and keep loading inside
                        // the WebView.
                        return false
                    }
                }
                // The extra headers go with this first request only.
                loadUrl(url, headers) // 加载带有自定义头部的URL
            }
        },
        modifier = Modifier
    )
}

// 检查是否为微信支付
private fun isWeChatPayment(uri: Uri): Boolean {
    // The check is a case-insensitive prefix match, so "weixin" and "WeiXin" both pass, while a
    // null scheme yields false.
    return uri.scheme?.startsWith("weixin", ignoreCase = true) == true
}

// 检查是否为支付宝支付
private fun isAlipayPayment(uri: Uri): Boolean {
    return uri.scheme?.startsWith("alipay", ignoreCase = true) == true
}
