/*
 * Supplies a configured WebView when invoked with a Context, reusing the view held by vm if there
 * is one and otherwise creating one on activity. Settings, user-agent tag, download listener,
 * JavaScript bridge and both clients are applied on each call, all bound to the Compose state
 * objects passed into the constructor, so the page and the surrounding UI read and write the same
 * state. The finished view is published to webView before any content is loaded. Loading then
 * follows one of three routes chosen from url: an image wrapped in generated HTML, protocol
 * content fetched in a coroutine, or a plain loadUrl.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.utils.DownloadManagerUtils
import com.evrovo.zhengyuanfang.utils.LOG
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * WebView 工厂类的实例化与配置
 * @property vm 关联的 WebView 视图模型
 * @property activity 当前 Activity 上下文
 * @property jsBridge JavaScript 桥接器实现
 */
internal class WebViewFactory(
    val vm: WebViewVm,
    val activity: Context,
    val jsBridge: WebInterface,
    val urlOri: String,
    val scope: CoroutineScope,
    val embedding: Boolean,
    val showPaymentUrl: MutableState<String>,
    val showPaymentTimeout: MutableIntState,
    val showPaymentReferer: MutableState<String>,
    val isDark: MutableState<Boolean>,
    val colorTopBarBg: MutableState<Color?>,
    val colorTopBarFg: MutableState<Color?>,
    val enableTitle: MutableState<Boolean>,
    val backDisabled: AtomicReference<MutableState<Boolean>?>,
    val loading: MutableState<Boolean>,
    val url: String,
    val title: MutableState<String>,
    val context: Context,
    val fileChooserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    val webView: MutableState<WebView?>,
    val loadedHtml: MutableState<String>
) : (Context) -> WebView {

    /**
     * ctx is only read for the debuggable flag; the view itself is built on activity, so a reused
     * vm.webView keeps its own context.
     */
    override fun invoke(ctx: Context): WebView {
        // 获取或创建 WebView 实例
        val view = vm.webView ?: WebView(activity)

        // 基本配置
        view.apply {
            // These are set again on every call, including on a view reused from vm, so earlier
            // changes to them do not carry over.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true

            // User-Agent 配置
            val ua = settings.userAgentString
            // The contains check keeps the marker from being appended a second time when the same
            // view is configured again.
            if (!ua.contains("qs_zyf_app_android")) {
                settings.userAgentString += " qs_zyf_app_android"
            }
            LOG.d("WebViewComposeStd", "WebView created ${settings.userAgentString}")

            // 高级设置
            settings.apply {
                cacheMode = WebSettings.LOAD_DEFAULT
                // An HTTPS page will not load HTTP subresources under this mode.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                setGeolocationEnabled(true)
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccess = true
            }

            // 调试配置
            if ((ctx.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // This is a process-wide static switch, so once on it applies to every WebView,
                // and it is only turned on for debuggable builds.
                WebView.setWebContentsDebuggingEnabled(true)
            }

            // 下载监听
            val downloadManagerUtils = DownloadManagerUtils(App.context)
            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                scope.launch(Dispatchers.IO) {
                    // Each download runs as its own coroutine in scope on the IO dispatcher, so
                    // the WebView callback returns at once and cancelling scope stops pending
                    // tasks.
                    DownloadFileTask(downloadManagerUtils, url, contentDisposition, mimetype).invoke(this)
                }
            }

            // JavaScript 接口注入
            LOG.d("WebViewComposeStd", "Add JS Interface | ${vm.url}")
            // The bridge receives the origin URL, this view and action objects built over the
            // shared states (payment URL, timeout and referer, top-bar colours, title toggle,
            // back-disable reference), so calls arriving through it can change them.
            jsBridge.init(
                urlOri,
                this,
                activity,
                CloseWebViewAction(embedding),
                OpenHiddenWebViewAction(showPaymentUrl, showPaymentTimeout, showPaymentReferer),
                ChangeTopBarStyleAction(isDark, colorTopBarBg, colorTopBarFg),
                TitleToggleAction(enableTitle),
                DisableBackAction(backDisabled),
            )
            // init runs first so the bridge is set up before scripts can reach it under
            // JS_INTERFACE_NAME.
            addJavascriptInterface(jsBridge, JS_INTERFACE_NAME)

            // 设置 WebViewClient
            webViewClient = WebViewCoreClient(
                loading = loading,
                activity = activity
            )

            // 设置 WebChromeClient
            webChromeClient = WebViewCoreChromeClient(
                url = this@WebViewFactory.url,
                titleDelegate = this@WebViewFactory.title,
                context = this@WebViewFactory.context,
                activity = activity,
                vm = vm,
                fileChooserLauncher = fileChooserLauncher
            )

            // Published here, before loading starts, so callers see the view as soon as invoke
            // runs.
            webView.value = this
        }

        LOG.d("WebViewComposeStd", "WebView created with URL: $url")

        // 加载URL或HTML内容
        LOG.d("WebViewComposeStd", "[loadUrl] Factory: Initial load for $url")
        // The match ignores case, so both "a.png?qdid=7" and "a.PNG?QDID=7" take this branch and
        // are shown as a width-fitted image zoomable between 0.5x and 3x.
        if (url.contains("png?qdid=", ignoreCase = true)) {
            // 保存原始url值
            val originalUrl = url
            // 当url包含qdid参数时，使用封装有该图片的html内容加载
            loadedHtml.value =
                "<html><head><title>${title.value}</title><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=3.0, minimum-scale=0.5'><style>" +
                        "html, body {margin: 0;padding: 0;width: 100%;height: 100%;overflow-x: hidden;} img{width:100%;height:auto;}" +
                        "</style></head><body><img src='${originalUrl}'></body></html>"
            LOG.d("WebViewComposeStd", "Factory: Loading PNG html")
            view.settings.builtInZoomControls = true
            view.settings.setSupportZoom(true)
            // A null base URL and null history URL are passed, so the generated page has no origin
            // of its own and only the img src is fetched.
            view.loadDataWithBaseURL(
                null,
                loadedHtml.value,
                "text/html",
                "UTF-8",
                null
            )
        } else if (url.startsWith("loadProtocol://")) {
        // The sign is taken by removing the prefix from urlOri, although the branch itself is
        // chosen by testing url.
        val sign = urlOri.removePrefix("loadProtocol://")
        LOG.d("WebViewComposeStd", "Factory: Loading protocol content for sign: $sign")

        // 在协程中加载协议内容
        scope.launch {
            // This runs on scope's own dispatcher and the factory returns before the content is in
            // place; the task writes into loadedHtml and view.
            LoadProtocolContentTask(sign, view, loadedHtml).invoke(this)
        }
        } else {
        // 加载普通URL
        view.loadUrl(url)
        LOG.d("WebViewPageV2[CKL]", "[loadUrl] Factory: loadUrl ① $url")
        }

        // The same view is returned on every route, even while protocol content is still loading.
        return view
        }
}
