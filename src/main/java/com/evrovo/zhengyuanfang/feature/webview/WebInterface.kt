/*
 * Connects JavaScript in a WebView page to native actions. The page calls postMessage with a JSON
 * envelope holding method, data and callbackId. The method name picks a branch, and any result
 * goes back through sendResponse, which runs window.JSBridge.receive on the WebView's thread. init
 * must run first, because the WebView, Context and callbacks are lateinit. All instances share a
 * companion set of visible URLs, and postMessage ignores every message while its own page URL is
 * missing from that set, so changeHide(url, false) must mark a page visible before its messages
 * are handled.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.viewModelScope
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.AppEvent
import com.evrovo.zhengyuanfang.base.AuthInfo
import com.evrovo.zhengyuanfang.cons.APP_WEB_HOSTS
import com.evrovo.zhengyuanfang.cons.URL_PAY_H5_BASE
import com.evrovo.zhengyuanfang.utils.DownloadManagerUtils
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.addTimestampBeforeExtension
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URL

/**
 * Open so that subclasses can override navigateTo. Each instance serves one page, whose URL init
 * records as oUrl.
 */
open class WebInterface {
    /**
     * Public and lateinit; init sets it, and sendResponse and sendTokenResponse post their work to
     * it.
     */
    lateinit var webView: WebView
    private lateinit var activity: Context
    private lateinit var onTitleToggle: (Boolean) -> Unit
    private lateinit var onBackDisabled: (Boolean) -> Unit
    private lateinit var onStatusBarStyle: (Color, Color, Boolean) -> Unit
    private lateinit var onOpenHiddenWebView: (String, Int, String) -> Unit
    private lateinit var onClose: () -> Unit
    private val sTag = "JSBridgeAndroid"

    /**
     * The page URL passed to init. postMessage looks it up in visibleList, and changeTopBarStyle
     * uses it as the key when storing a style.
     */
    private var oUrl = ""

    /**
     * The last URL passed to changeHide; it is only logged.
     */
    private var visUrl = ""

    /**
     * Stays 0 until the first hide. changeHide(url, true) sets it to 1, and becoming visible after
     * a hide sets it to 2. postMessage reads it only for a logged flag.
     */
    private var isHide = 0

    /**
     * Must run before postMessage or changeHide can do anything. onBackDisabled defaults to a
     * no-op, so pages that call disableBackButton have no effect unless a caller supplies one.
     */
    fun init(
        url: String,
        webView: WebView,
        activity: Context,
        onClose: () -> Unit,
        onOpenHiddenWebView: (String, Int, String) -> Unit,
        onStatusBarStyle: (Color, Color, Boolean) -> Unit,
        onTitleToggle: (Boolean) -> Unit,
        onBackDisabled: (Boolean) -> Unit = {}
    ) {
        oUrl = url
        this.webView = webView
        this.activity = activity
        this.onTitleToggle = onTitleToggle
        this.onBackDisabled = onBackDisabled
        this.onStatusBarStyle = onStatusBarStyle
        this.onOpenHiddenWebView = onOpenHiddenWebView
        this.onClose = onClose
    }

    /**
     * A true value for visable means the page is now covered, and its URL is removed from the
     * shared visibleList. A false value adds the URL back and reapplies the top bar style saved
     * for it. For example, changeHide(u, true) followed by changeHide(u, false) leaves u in the
     * set with isHide at 2.
     */
    fun changeHide(url: String, visable: Boolean) {
        visUrl = url
        if (isHide == 0) {
            if (visable) {//为true：后面又有叠加的【不可见】，目前又变成了【不可见】
                visibleList.remove(url)

                LOG.d(sTag,"[${this.hashCode()}][visibleList] [remove $url")
                isHide = 1
            } else {//为false：后面又有叠加的【可见】，目前又变成了【可见】
                // Restores the colors that changeTopBarStyle stored under this URL. The
                // isInitialized guard lets changeHide run before init without throwing.
                statusBarBeanStack[url]?.let {
                    if (::onStatusBarStyle.isInitialized) {
                        onStatusBarStyle(it.bgColor, it.fgColor, it.isDark)
                    }
                }
                visibleList.add(url)
                LOG.d(sTag,"[${this.hashCode()}][visibleList] [add $url")
                isHide = 0
            }
            LOG.d(sTag,"[${this.hashCode()}]①change ##### isHide?[$visable & ${!visibleList.contains(url)}]: $isHide  [${url}]  ||||  $oUrl")
            LOG.d(sTag,"[${this.hashCode()}][visibleList] [##### ${visibleList.joinToString(",")}")
        } else {
            if (visable) {//为true：后面又有叠加的【不可见】，目前又变成了【不可见】
                visibleList.remove(url)

                LOG.d(sTag,"[${this.hashCode()}][visibleList] [remove $url")
                isHide = 1
            } else {//为false：后面又有叠加的【可见】，目前又变成了【可见】
                statusBarBeanStack[url]?.let {
                    if (::onStatusBarStyle.isInitialized) {
                        onStatusBarStyle(it.bgColor, it.fgColor, it.isDark)
                    }
                }
                visibleList.add(url)
                LOG.d(sTag,"[${this.hashCode()}][visibleList] [add $url")
                isHide = 2
            }
            LOG.d(sTag,"[${this.hashCode()}]②change ##### isHide?[$visable & ${!visibleList.contains(url)}]: $isHide   [${url}] ||||  $oUrl")
            LOG.d(sTag,"[${this.hashCode()}][visibleList] [##### ${visibleList.joinToString(",")}")
        }
    }





    /**
     * WebView calls this on its own background bridge thread, not the UI thread. An example
     * envelope is {"method":"checkPermission","data":{"name":"camera"},"callbackId":"3"}. A
     * missing data object becomes an empty one, and a missing callbackId becomes "". A missing
     * method throws, and the catch at the end drops the whole message.
     */
    @JavascriptInterface
    fun postMessage(json: String) {
        try {
            val jsonObject = JSONObject(json)
            val method = jsonObject.getString("method")
            val data = jsonObject.optJSONObject("data") ?: JSONObject()
            val callbackId = jsonObject.optString("callbackId")

            //表示被覆盖了
            var isHideHandle = if (isHide % 2 == 1) {
                true
            } else {
                false
            }
            // The real gate is membership of oUrl in the shared set. isHideHandle only feeds the
            // log lines.
            val contains = visibleList.contains(oUrl)
            var isHidden= !contains
            LOG.d(sTag,"[${this.hashCode()}][visibleList][navInter][JSHash] [##### ${visibleList.joinToString(",")}" + "   ## $oUrl")
            LOG.d(sTag,"[${this.hashCode()}][navInter] [##### isHide = ${isHideHandle} & $isHidden] postMessage: $method $data $callbackId" + " ## oUrl = ||||  $oUrl" + "  /// visUrl = $visUrl")

            LOG.d(sTag,"[${this.hashCode()}][navInter] ① isHide ? $isHidden] postMessage: $method $data $callbackId" )
            if(contains) {
                LOG.d(sTag,"[${this.hashCode()}][navInter] ② isHide ? $isHidden] postMessage: $method $data $callbackId" )
                // Unknown method names match no branch and get no reply. saveTaskFlag and
                // clearTaskFlag are accepted but do nothing and send nothing.
                when (method) {
                    "getAppVersion" -> {
                        val info = JSONObject().apply {
                            put("version", "1.1.0")
                        }
                        LOG.d(sTag,"getAppVersion: $info")

                        sendResponse(callbackId, info)
                    }
                    "getAuthToken" -> {
                        val info = JSONObject().apply {
                            // org.json's put with a null value removes the key, so when nobody is
                            // logged in the page receives {}.
                            put("token", authToken?.qscToken?.accessToken)
                            put("refreshToken", authToken?.qscToken?.refreshToken)
                        }
                        LOG.d(sTag,"getAuthToken response")

                        // Token replies go through sendTokenResponse, which replaces them with {}
                        // for pages outside the app's https hosts.
                        sendTokenResponse(callbackId, info)
                    }
                    "getTaskFlag" -> {
                        val info = JSONObject()
                        LOG.d(sTag,"getTaskFlag: $info")
                        sendResponse(callbackId, info)
                    }
                    "saveTaskFlag" -> {
                        // 无需实现
                    }
                    "clearTaskFlag" -> {
                        // 无需实现
                    }
                    "clearAppAuth" -> {
                        val info = JSONObject().apply {
                            put("success", true)
                        }
                        clearAppAuth()
                        sendResponse(callbackId, info)
                    }
                    "checkPermission" -> {
                        // getString throws when name is absent. The outer catch swallows the
                        // error, so the page's callback never fires.
                        val name = data.getString("name")
                        val permission = name.toPermission()
                        val isGranted = XXPermissions.isGranted(activity, permission)
                        LOG.d(sTag,"checkPermission: $permission $isGranted")

                        val info = JSONObject().apply {
                            put("isGranted", isGranted)
                        }
                        sendResponse(callbackId, info)
                    }
                    "goPermissionSetting" -> {
                        val name = if (data.has("name"))
                            data.getString("name")
                        else "camera"
                        val permission = name.toPermission()
                        // Opens the system settings screen for this permission, defaulting to
                        // camera when no name is given, and sends no reply.
                        XXPermissions.startPermissionActivity(App.context, listOf(permission))
                    }
                    "requestPermission" -> {
                        val name = data.getString("name")
                        val permission = name.toPermission()
                        LOG.d(sTag,"requestPermission: $permission")

                        // When the permission is already granted, the page gets its answer at once
                        // without a prompt.
                        if(XXPermissions.isGranted(activity, permission)) {
                            val info = JSONObject().apply {
                                put("isGranted", true)
                            }

                            sendResponse(callbackId, info)
                        } else {
                            XXPermissions.with(activity)
                                .permission(permission)
                                .request(object : OnPermissionCallback {
                                    // This reports allGranted, so a partial grant answers false.
                                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                        val info = JSONObject().apply {
                                            put("isGranted", allGranted)
                                        }

                                        sendResponse(callbackId, info)
                                    }

                                    // doNotAskAgain tells the page that the system prompt will not
                                    // appear again, so the page can offer goPermissionSetting
                                    // instead.
                                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                        val info = JSONObject().apply {
                                            put("isGranted", false)
                                            put("doNotAskAgain", doNotAskAgain)
                                        }

                                        sendResponse(callbackId, info)
                                    }

                                })
                        }
                    }
                    "saveAuthToken" -> {
                        val token = data.getString("token")
                        val refreshToken = data.getString("refreshToken")
                        // Both fields are required; if either is missing, getString throws and
                        // nothing is saved.
                        saveAuthToken(token, refreshToken)
                    }
                    "getAuthTokenV2" -> {
                        // Serializes the whole AuthInfo with Moshi and parses the text back into a
                        // JSONObject for the reply.
                        val authInfoj = Moshi.Builder().build()
                            .adapter(AuthInfo::class.java)
                            .toJson(authToken)
                        val info = JSONObject(authInfoj)
                        LOG.d(sTag,"getAuthTokenV2 response")
                        sendTokenResponse(callbackId, info)
                    }
                    "copyToClipboard" -> {
                        val clipboard = App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("label", data.getString("text"))
                        clipboard.setPrimaryClip(clip)
                    }
                    "openExternalBrowser" -> {
                        // The URL constructor throws MalformedURLException on bad input. The outer
                        // catch takes it, so no browser opens.
                        val url = URL(data.getString("url"))
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
                        ContextCompat.startActivity(activity, intent, null)
                    }
                    "disableBackButton" -> {
                        val disabled = data.getBoolean("disabled")
                        disableBackPressed(disabled)
                    }
                    "enableTitle" -> {
                        // The title is shown unless the page explicitly passes display false.
                        val display = if (data.has("display"))
                            data.getBoolean("display")
                        else true
                        onTitleToggle(display)
                    }
                    "openHiddenWebView" -> {
                        // open a h5 page in background
                        try {
                            val hiddenUrl = data.getString("url")
                            val timeout = if (data.has("timeout")) {
                                data.getInt("timeout")
                            } else 3
                            val originHost = if (data.has("referer")) {
                                data.getString("referer")
                            } else URL_PAY_H5_BASE

                            onOpenHiddenWebView(hiddenUrl, timeout, originHost)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    "exeRouterCheck" -> {
                        val info = JSONObject().apply {
                            put("exeRouterCheck", true)
                        }
                        sendResponse(callbackId, info)
                    }
                    "refreshData" -> {
                        App.gvm().sendEvent(AppEvent.RefreshData)
                    }
                    "navigateTo" -> {
                        val url = data.getString("url")
                        navigateTo(url)
                    }
                    "redirectTo" -> {
                        val url = data.getString("url")
                        onRedirect(url)
                    }
                    "closeCurrentPage" -> {
                        onClose()
                    }
                    "changeTopBarStyle" -> {
                        // Colors arrive as 0xAARRGGBB text. For example, the default "0xffF4F5F7"
                        // becomes "#ffF4F5F7", which toColorInt parses as opaque F4F5F7. A
                        // malformed string throws and the outer catch ends the call.
                        val bgColor = if (data.has("bgColor"))
                            data.getString("bgColor")
                        else "0xffF4F5F7"
                        val fgColor = if (data.has("fgColor"))
                            data.getString("fgColor")
                        else "0xff333333"
                        // Only the exact string "true" selects the dark style.
                        val isDark = if (data.has("isDark")) data.getString("isDark")
                        else "false"
                        val c1 = Color(bgColor.replace("0x", "#").toColorInt())
                        val c2 = Color(fgColor.replace("0x", "#").toColorInt())

                        // Stored under this page's oUrl so that changeHide can reapply it when the
                        // page becomes visible again.
                        statusBarBeanStack[oUrl] = WebStatusBarBean(
                            bgColor = c1,
                            fgColor = c2,
                            isDark = isDark == "true"
                        )
                        onStatusBarStyle(c1, c2, isDark == "true")
                    }
                    "downloadFile" -> {
                        val downloadUrl = data.getString("url")
                        val downloadManager = DownloadManagerUtils(App.context)
                        // The local file name comes from addTimestampBeforeExtension applied to
                        // the URL itself.
                        downloadManager.downloadFile(downloadUrl, downloadUrl.addTimestampBeforeExtension(), "", "")
                    }
                    "saveImage" -> {
                        val imageUrl = data.getString("imageUrl")
                        saveImage(imageUrl)
                    }
                }
            }} catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing is sent only when callbackId is null, so an empty id from optString is still
     * delivered. The response is sent as a JavaScript object literal, for example
     * window.JSBridge.receive({"callbackId":"3","data":{"isGranted":true}}). It is posted because
     * postMessage runs off the UI thread, while WebView calls belong on it.
     */
    private fun sendResponse(callbackId: String?, data: JSONObject) {
        if (callbackId != null) {
            val response = JSONObject().apply {
                put("callbackId", callbackId)
                put("data", data)
            }

            webView.post {
                webView.evaluateJavascript(
                    "window.JSBridge.receive($response)",
                    null
                )
            }
        }
    }

    // 令牌只交给自有域名下的 https 页面，其他页面得到空结果（同未登录）
    private fun sendTokenResponse(callbackId: String?, info: JSONObject) {
        // Reads webView.url on the UI thread at reply time, so the check applies to the page
        // loaded when the reply is sent. A page served over http, or from a host not in
        // APP_WEB_HOSTS, gets {} just as if nobody were logged in.
        webView.post {
            val page = Uri.parse(webView.url ?: "")
            sendResponse(callbackId, if (page.scheme == "https" && page.host in APP_WEB_HOSTS) info else JSONObject())
        }
    }

    /**
     * Runs redirect in a coroutine on the global view model's scope, so the work is tied to that
     * view model rather than to this bridge.
     */
    private fun onRedirect(url: String) {
        LOG.d(sTag,"onRedirect: $url")
        App.gvm().viewModelScope.launch {
            redirect(url)
        }
    }

    /**
     * Open so that subclasses can change how a page navigates. It launches navigateToUrl the same
     * way onRedirect launches redirect.
     */
    open fun navigateTo(url: String) {
        LOG.d(sTag,"navigateTo: $url")
        App.gvm().viewModelScope.launch {
            navigateToUrl(url)
        }
    }

    /**
     * Reads the global view model's authInfo again on every access; it is null when no login is
     * stored.
     */
    private val authToken: AuthInfo?
        get() {
            LOG.d(sTag,"getAuthToken")

            return App.gvm().authInfo
        }

    private fun disableBackPressed(disabled: Boolean) {
        LOG.d(sTag,"disableBackPressed: $disabled")

        onBackDisabled(disabled)
    }

    private fun clearAppAuth() {
        LOG.d(sTag,"clearAppAuth")

        App.gvm().logout()
    }

    /**
     * Overwrites both tokens inside the existing AuthInfo object and then hands it to
     * safeKeepAuth. With no AuthInfo present, nothing is stored.
     */
    private fun saveAuthToken(token: String, refreshToken: String) {
        LOG.d(sTag,"saveAuthToken")

        val ac = authToken

        ac?.qscToken?.accessToken = token
        ac?.qscToken?.refreshToken = refreshToken
        if (ac != null) {
            App.gvm().safeKeepAuth(ac)
        }
    }

    /**
     * The parameter holds whatever the page sent as imageUrl. It is passed unchanged to
     * saveImageToAlbum inside a coroutine on the global view model's scope.
     */
    private fun saveImage(imageData: String) {
        LOG.d(sTag,"saveImage: $imageData")

        App.gvm().viewModelScope.launch {
            saveImageToAlbum(imageData)
        }
    }

    /**
     * State shared by every bridge instance in the process, keyed by page URL.
     */
    companion object {
        /**
         * Because entries are plain URLs, two pages with the same URL share one entry, and hiding
         * either one stops both from handling messages.
         */
        var visibleList = mutableSetOf<String>() // 维护可见url
        /**
         * A Compose snapshot map, so reads from composition observe its changes. Entries are
         * written by changeTopBarStyle and read by changeHide.
         */
        val statusBarBeanStack: SnapshotStateMap<String, WebStatusBarBean> = mutableStateMapOf()
    }
}
