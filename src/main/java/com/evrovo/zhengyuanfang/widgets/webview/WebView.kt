/*
 * Renders a Compose-hosted Android WebView that loads a URL, shows a progress bar while loading,
 * and answers the page's file chooser, camera, microphone and geolocation requests through
 * activity-result launchers. The web and chrome clients receive the shared state holders and
 * launchers. When the page asks for something, the pending callback or request is stored in state
 * and a launcher is started. The launcher's result handler then answers that stored callback and
 * clears it. The created view is published through WebViewState and destroyed when the composable
 * leaves composition.
 */
package com.evrovo.zhengyuanfang.widgets.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.w
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tag used for the load and download messages written to Logcat.
 */
private const val TAG = "WebViewWidget"

/**
 * 通用 WebView 组件，封装 Android WebView 的常用功能。
 *
 * 功能：
 * - 文件选择（相册/相机拍照）
 * - WebRTC 摄像头/麦克风权限授权
 * - 地理定位授权
 * - JavaScript 与原生双向通信
 *
 * @param url 加载的 URL
 * @param modifier Compose Modifier
 * @param config WebView 配置
 * @param callbacks 生命周期回调
 * @param permissionHandler WebRTC/权限自定义处理器
 * @param jsBridge JavaScript Bridge 对象（需带 @JavascriptInterface 注解）
 * @param state 可外部控制的状态
 * @param progressColor 加载进度条颜色
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebView(
    url: String,
    modifier: Modifier = Modifier,
    config: WebViewConfig = WebViewConfig(),
    callbacks: WebViewCallbacks? = null,
    permissionHandler: WebPermissionHandler? = null,
    jsBridge: Any? = null,
    state: WebViewState = rememberWebViewState(),
    progressColor: Color = primaryColor
) {
    // Handed to WebViewWidgetClient as loadingState; the progress indicator below is shown only
    // while this is true.
    val loading = remember { mutableStateOf(false) }
    // Handed to the chrome client as titleState; nothing in this composable reads it.
    val title = remember { mutableStateOf<String?>("") }

    // 文件选择
    val fileChooserCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    // Read as a fallback when the chooser activity returns no data, and reset after every chooser
    // result.
    val capturedImageUri = remember { mutableStateOf<Uri?>(null) }

    // WebRTC 权限
    val pendingWebPermissionRequest = remember { mutableStateOf<PermissionRequest?>(null) }

    // 地理定位权限
    val pendingGeolocationCallback = remember { mutableStateOf<GeolocationPermissions.Callback?>(null) }
    // Kept next to the geolocation callback because GeolocationPermissions.Callback.invoke needs
    // the origin it was asked for.
    val pendingGeolocationOrigin = remember { mutableStateOf<String?>(null) }

    val context = LocalContext.current

    // ==================== 权限 Launcher ====================

    // 文件选择结果
    val fileChooserLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val results: Array<Uri>? = if (result.resultCode == Activity.RESULT_OK) {
            // The result is checked in priority order: a single data URI, then clipData for
            // multi-selection, then the captured image. For example, picking three photos usually
            // leaves data.data null with clipData.itemCount 3, which yields an array of three
            // URIs.
            val data = result.data
            val dataUri = data?.data
            when {
                dataUri != null -> arrayOf(dataUri)
                data?.clipData != null -> {
                    val clipData = data.clipData!!
                    Array(clipData.itemCount) { index -> clipData.getItemAt(index).uri }
                }
                // A camera capture can come back with no intent data, so the URI stored before
                // launching is used instead.
                capturedImageUri.value != null -> arrayOf(capturedImageUri.value!!)
                else -> null
            }
        } else null

        // A cancelled or empty result passes null, which tells the WebView that nothing was
        // selected.
        fileChooserCallback.value?.onReceiveValue(results)
        // Both values are cleared so that a later chooser result cannot answer an old callback or
        // reuse an old photo URI.
        fileChooserCallback.value = null
        capturedImageUri.value = null
    }

    // 相机权限结果
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            pendingWebPermissionRequest.value?.let {
                // The resources granted come from cameraResources, given the requested resources
                // and whether RECORD_AUDIO is already held. Audio is therefore included only when
                // that permission was granted earlier.
                it.grant(cameraResources(it.resources, context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED))
            }
        } else pendingWebPermissionRequest.value?.deny()
        // The request is cleared on both grant and deny, so it is answered only once.
        pendingWebPermissionRequest.value = null
    }

    // 麦克风权限结果
    val audioPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Only audio capture is granted here, whatever other resources the request listed.
            pendingWebPermissionRequest.value?.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        } else pendingWebPermissionRequest.value?.deny()
        pendingWebPermissionRequest.value = null
    }

    // 定位权限结果
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        pendingGeolocationCallback.value?.invoke(pendingGeolocationOrigin.value, isGranted, false)
        pendingGeolocationCallback.value = null
        pendingGeolocationOrigin.value = null
    }

    // ==================== 返回键处理 ====================

    BackHandler(enabled = false) {
        val handled = callbacks?.onBackPressed(state.canGoBack()) ?: false
        if (!handled && state.canGoBack()) {
            state.goBack()
        }
    }

    // ==================== 生命周期清理 ====================

    DisposableEffect(Unit) {
        // Because the effect is keyed on Unit, this runs once, when the composable leaves
        // composition.
        onDispose {
            state.webView?.destroy()
            // Setting the field to null stops state.canGoBack and state.goBack from reaching a
            // destroyed view.
            state.webView = null
        }
    }

    // ==================== 渲染 ====================

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The factory runs once to build the view; update runs after that and again on each
        // recomposition.
        AndroidView(
            factory = { ctx ->
                WebView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    settings.apply {
                        // Most settings come from WebViewConfig, while database storage,
                        // mixed-content compatibility, opening windows from JavaScript and file
                        // access are fixed here.
                        javaScriptEnabled = config.javaScriptEnabled
                        domStorageEnabled = config.domStorageEnabled
                        databaseEnabled = true
                        cacheMode = config.cacheMode
                        mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                        setGeolocationEnabled(config.geolocationEnabled)
                        setJavaScriptCanOpenWindowsAutomatically(true)
                        allowFileAccess = true

                        // UA 扩展
                        config.userAgentSuffix?.let { suffix ->
                            if (suffix.isNotEmpty() && !userAgentString.contains(suffix)) {
                                userAgentString = "$userAgentString $suffix"
                            }
                        }

                        // 调试模式
                        if (config.enableDebugInDebugBuild) {
                            // Debugging is switched on only when the app is built debuggable.
                            // setWebContentsDebuggingEnabled is static, so it applies to every
                            // WebView in the process.
                            if ((ctx.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                WebView.setWebContentsDebuggingEnabled(true)
                            }
                        }
                    }

                    // 注册 JS Bridge
                    jsBridge?.let { bridge ->
                        addJavascriptInterface(bridge, config.jsBridgeName)
                    }

                    // The client writes loading progress into the same state object that drives
                    // the indicator below.
                    webViewClient = WebViewWidgetClient(
                        callbacks = callbacks,
                        loadingState = loading
                    )

                    // The chrome client receives every pending-state holder and launcher. A
                    // request it starts is finished by the matching launcher result handler above.
                    webChromeClient = WebViewWidgetChromeClient(
                        callbacks = callbacks,
                        titleState = title,
                        permissionHandler = permissionHandler,
                        pendingWebPermissionRequestState = pendingWebPermissionRequest,
                        cameraPermissionLauncher = cameraPermissionLauncher,
                        audioPermissionLauncher = audioPermissionLauncher,
                        pendingGeolocationCallbackState = pendingGeolocationCallback,
                        pendingGeolocationOriginState = pendingGeolocationOrigin,
                        locationPermissionLauncher = locationPermissionLauncher,
                        context = context,
                        fileChooserLauncher = fileChooserLauncher,
                        fileChooserCallbackState = fileChooserCallback,
                        capturedImageUriState = capturedImageUri
                    )

                    // 下载监听
                    setDownloadListener { downloadUrl, _, _, mimeType, _ ->
                        callbacks?.onDownloadRequested(downloadUrl, mimeType)
                        // Only the callback is notified; the WebView does not download the file
                        // itself.
                        Log.d(TAG, "Download requested: $downloadUrl, type: $mimeType")
                    }

                    // Assigned inside the factory, so WebViewState holds a view before the first
                    // update call loads a URL.
                    state.webView = this
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { webView ->
                webView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                val currentUrl = webView.url
                if (currentUrl != url && Uri.decode(currentUrl) != url) {
                    Log.d(TAG, "Loading URL: $url")
                    webView.loadUrl(url)
                }
            }
        )

        // 加载进度指示器
        if (loading.value) {
            // Aligned to the top of the Box, so the bar overlays the page instead of pushing it
            // down.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.w)
                    .align(Alignment.TopCenter),
                color = progressColor
            )
        }
    }
}

// ==================== 内部辅助函数 ====================

