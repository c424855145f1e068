/*
 * Hosts a web page inside a Compose screen, with an optional top bar, a loading bar, back
 * handling, file picking and a headless payment view. All the screen state lives in remembered
 * state holders, and these are handed to WebViewFactory, which builds the WebView and writes back
 * into them. The top bar, progress bar and payment view are then redrawn from those holders. The
 * bridge object is told through changeHide when the page for urlOri enters and leaves composition.
 * sendResponseToJs turns a JSResponse into a JavaScript call on window.JSBridge.receive.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.theme.pageBodyBackgroundColor
import com.evrovo.zhengyuanfang.theme.pageTitleColor
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.addQueryParameter
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.widgets.HeadlessPaymentView
import com.evrovo.zhengyuanfang.widgets.StatusBarAutoReset
import com.evrovo.zhengyuanfang.widgets.TopBar
import com.squareup.moshi.Moshi
import java.util.concurrent.atomic.AtomicReference

const val JS_INTERFACE_NAME = "JSBridgeAndroid"
const val HEADER_REFERER = "referer"

private const val TAG = "WebViewComposeStd"

/**
 * WebView with file‑picker, external payment handling, and debug logging.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewCore(
    urlOri: String = "file:///android_asset/JSBridgeTest.html",
    titleEnable: Boolean = true,
    sTitle: String = "医路轻松",
    embedding: Boolean = false,
    spec: Boolean = false,
    vm: WebViewVm,
    jsBridge: WebInterface = WebInterface()
) {
    val ctx = LocalContext.current
    LOG.d("WebV2Page", "##activity = ${ctx.javaClass.simpleName} $urlOri")
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(false) }
    // Filled in by the factory once the WebView exists; the top bar reads it to decide between
    // going back in page history and leaving the screen.
    val webView = remember { mutableStateOf<WebView?>(null) }
    // Shared through AtomicReference with both the back handler and the factory; while true, the
    // top bar's back arrow skips page history and goes straight up the router.
    var isDisableGoBack = remember { mutableStateOf(false) }
    // Shadows the parameter of the same name; remember has no key, so only the first value passed
    // in is kept, and later changes come from the factory.
    val titleEnable = remember { mutableStateOf(titleEnable) }
    val title = remember { mutableStateOf(sTitle) }
    val isDarkMode = remember { mutableStateOf(true) }
    val colorTopBarBg = remember { mutableStateOf<Color?>(null) }
    val colorTopBarFg = remember { mutableStateOf<Color?>(null) }
    // Payment‑view state
    val showPaymentUrl = remember { mutableStateOf("") }
    // Starts at 3 and is handed only to the factory, which may change it.
    val showPaymentTimeout = remember { mutableIntStateOf(3) }
    val showPaymentReferer = remember { mutableStateOf("") }
    // Rebuilt on every recomposition from urlOri plus the qdid and ssid parameters; the logs and
    // the factory use it, while the effects are keyed on urlOri alone.
    val urlToLoad = urlOri.addQueryParameter("qdid", App.gvm().vieid).addQueryParameter("ssid", App.ssid)
    // Pending permission state
    var pendingPermissionRequest by remember { mutableStateOf<PermissionRequest?>(null) }
    var pendingGeolocationCallback by remember { mutableStateOf<GeolocationPermissions.Callback?>(null) }
    var pendingGeolocationOrigin by remember { mutableStateOf<String?>(null) }
    val moshi = remember { Moshi.Builder().build() }
    // Receives the picker result and answers the WebView's pending file callback, then clears the
    // chooser state held in vm so the next request starts fresh.
    val requestFileChooserLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val uris: Array<Uri>? =
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                when {
                    // A single pick reports its URI in data.
                    intent?.dataString != null -> arrayOf(intent.data!!)
                    // A multiple pick reports one URI per clipData item, kept in the same order.
                    intent?.clipData != null -> Array(intent.clipData!!.itemCount) { i ->
                        intent.clipData!!.getItemAt(i).uri
                    }
                    // With no data in the intent, the image URI the vm stored for a camera capture
                    // is used.
                    vm.capturedImageUri != null -> arrayOf(vm.capturedImageUri!!)
                    else -> null
                }
            } else null
        // Called even when uris is null, so a cancelled or empty pick still completes the page's
        // request.
        vm.fileChooserCallback?.onReceiveValue(uris)
        vm.clearFileChooserState()
    }

    // Reset the bridge and initialise the WebView whenever the URL changes.
    DisposableEffect(urlOri) {
        LOG.d(
            TAG, "[loadUrl] CH DisposableEffect " +
                    "① ${urlToLoad}"
        )
        jsBridge.changeHide(urlOri, false)
        vm.initWebView(ctx)
        onDispose {
            LOG.d(TAG, "[loadUrl] CH DisposableEffect onDispose ${urlToLoad}")
            jsBridge.changeHide(urlOri, true)
        }
    }
    val loadedHtml = remember { mutableStateOf("") }
    var showPermissionDialog by remember { mutableStateOf(false) }
    // Uses the same key as the effect above, so it enters and disposes together with it.
    DisposableEffect(urlOri) {
        LOG.d(
            TAG, "[loadUrl] CH DisposableEffect " +
                    "① ${urlToLoad}"
        )
        jsBridge.changeHide(urlOri, false)
        vm.initWebView(ctx)
        onDispose {
            LOG.d(TAG, "[loadUrl] CH DisposableEffect onDispose ${urlToLoad}")
            jsBridge.changeHide(urlOri, true)
        }
    }
    // Runs once per urlOri in a coroutine; it logs the bridge's hash and marks the URL as shown
    // again.
    LaunchedEffect(urlOri) {
        LOG.d(
            TAG, "[loadUrl] CH DisposableEffect " +
                    "[JSHash = ${jsBridge.hashCode()}] " + "① start ${urlToLoad}"
        )
        jsBridge.changeHide(urlOri, false)
    }
    // Headless payment view, shown while a payment URL is pending
    if (showPaymentUrl.value.isNotEmpty()) {
        HeadlessPaymentView(
            showPaymentUrl.value,
            mapOf("Referer" to showPaymentReferer.value),
            15000L
        ) { showPaymentUrl.value = "" }
    }
    // Handle Back Button press
    BackHandler(onBack = WebBackAction(AtomicReference(isDisableGoBack), webView))
    // Only an Activity context gets the status bar reset driven by isDarkMode.
    if (ctx is Activity) {
        StatusBarAutoReset(
            "WebPage",
            isDarkMode.value,
        )
    }
    Scaffold(
        containerColor = Color.White,
        modifier = if (!embedding) Modifier.imePadding() else Modifier,
        topBar = {
            // show title bar if enabled and not spec
            if (titleEnable.value && !spec)
                TopBar(
                    title = title.value,
                    backgroundColor = colorTopBarBg.value ?: pageBodyBackgroundColor,
                    titleColor = colorTopBarFg.value ?: pageTitleColor,
                    onBack = {
                        if (webView.value?.canGoBack() == true && !isDisableGoBack.value) webView.value?.goBack()
                        else App.gvm().router()?.up()
                    }
                )
        }
    ) { contentPadding ->
        Box(
            modifier =
                if (embedding && !spec) Modifier.padding(top = contentPadding.calculateTopPadding())
                else Modifier.padding(contentPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Standard Android WebView
            AndroidView(
                factory = WebViewFactory(
                    vm, ctx, jsBridge, urlOri, scope, embedding,
                    showPaymentUrl, showPaymentTimeout, showPaymentReferer,
                    isDarkMode, colorTopBarBg, colorTopBarFg, titleEnable, AtomicReference(isDisableGoBack),
                    isLoading, urlToLoad, title, ctx, requestFileChooserLauncher, webView, loadedHtml
                ),
                modifier = Modifier.fillMaxSize(),
                update = { }
            )
            // Drawn over the top of the WebView while the factory reports loading.
            if (isLoading.value) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.w)
                        .align(Alignment.TopCenter),
                    color = primaryColor
                )
            }
        }
    }
}

/**
 * Serialises the response with Moshi and places it inside a single-quoted JavaScript string.
 * Backslashes are escaped first, so escapes added later are not doubled. For example, the text
 * it's becomes it\'s, and a line break becomes \n.
 */
private fun sendResponseToJs(
    webView: WebView?,
    moshi: Moshi,
    response: JSResponse
) {
    // With no WebView the response is only logged and then dropped.
    if (webView == null) {
        Log.e(TAG, "Cannot send response to JS, WebView is null.")
        return
    }
    try {
        val adapter = moshi.adapter(JSResponse::class.java)
        val jsonResponse = adapter.toJson(response)
        val js = "javascript:window.JSBridge.receive('" +
                jsonResponse
                    .replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r") + "');"

        Log.d(TAG, "Evaluating JS: $js")

        // evaluateJavascript must run on the WebView's thread, so it is posted there and the
        // caller can be on any thread.
        webView.post {
            webView.evaluateJavascript(js, null)
        }
    } catch (e: Exception) {
        Log.e(TAG, "Failed to send JS response", e)
    }
}
