/*
 * Hosts the Compose UI and turns incoming intents into in-app navigation, whether they are deep
 * links with the zyf scheme or taps on push notifications. Each intent, from onCreate or
 * onNewIntent, goes first through parseDeepLink and then through handleOpenClick. handleOpenClick
 * reads jump data from intent extras and, failing that, from a notification JSON payload. A target
 * is navigated to at once when HomePageDestination is on the router's back stack; otherwise it
 * waits in App.deepLink until openDeepLink runs. onResume and onStop keep the companion isHide
 * flag and the shared push-permission state current.
 */
package com.evrovo.zhengyuanfang

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import com.evrovo.zhengyuanfang.feature.destinations.HomePageDestination
import com.evrovo.zhengyuanfang.theme.ZyfTheme
import com.evrovo.zhengyuanfang.utils.LOG
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Keys read from the notification JSON payload in handleOpenClick.
     */
    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    /**
     * Filled in by Hilt before onCreate's body runs, and also read by HideToastAction.
     */
    @Inject
    lateinit var tipVm: TipVm

    companion object {
        /**
         * False only between onResume and onStop; it starts as true before the first resume.
         */
        var isHide = true

        /**
         * 首页已显示时打开暂存的深链
         */
        fun openDeepLink() {
            // The pending link is cleared before navigating, so a stored link is opened at most
            // once.
            val link = App.deepLink ?: return
            App.deepLink = null
            App.gvm().router()?.nav(link)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as edge-to-edge setup is meant to happen before content is
        // attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // On a cold start these two calls only store a target in App.deepLink, and nothing
        // navigates here; handleOpenClick runs second, so a link it stores replaces one from
        // intent.data.
        parseDeepLink(intent.data)
        handleOpenClick(getIntent())
        setContent {
            ZyfTheme {
                ThemedContent(this)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent)
        LOG.d(
            "MainActivity",
            "#MCC#postLoginJpushRid#MainActNewIntent $intent"
        )

        if (intent != null) {
            parseDeepLink(intent.data)
            handleOpenClick(intent)
        }
        // If the home page is already on the back stack, any link stored by the two calls above is
        // opened now instead of waiting.
        if (App.gvm().router()?.isRouteOnBackStack(HomePageDestination) == true) openDeepLink()
    }

    override fun onResume() {
        super.onResume()
        isHide = false
        App.gvm().postJPushReport()
        // Checked on every resume, so a permission change made outside the app shows up when the
        // user returns; the call reports 1 when notifications are enabled.
        val enabled = JPushInterface.isNotificationEnabled(App.context) == 1;
        App.gvm().hasPushPermissions.value = enabled

        // Launched in lifecycleScope, so the badge refresh is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            refreshSiteMessageBadge()
        }
    }

    override fun onStop() {
        super.onStop()
        isHide = true
    }

    private fun parseDeepLink(uri: android.net.Uri?) {
        LOG.d("Schema-parseDeepLink", "#MCC#完整路径: ${uri.toString()}")
        if (uri != null && uri.scheme == "zyf") {
            val route = uri.path + "?" + uri.query
            LOG.d("Schema-parseDeepLink", "#MCC#完整路径2: ${route}")
            App.deepLink = route
        }
    }

    /**
     * 处理点击通知栏消息
     */
    private fun handleOpenClick(intent: Intent) {
        LOG.d("MainActivity", "用户点击打开了通知")
        // Raw notification text: intent.data takes precedence, and the "JMessageExtra" extra is
        // used only when data is absent or empty.
        var toastStr: String? = null
        if (intent.data != null) {
            toastStr = intent.data.toString()
        }

        if (TextUtils.isEmpty(toastStr) && intent.extras != null) {
            toastStr = intent.extras!!.getString("JMessageExtra")
        }
        // Missing extras default to -1, which processMessage treats as no report and no jump type.
        val jumpType = intent.getIntExtra("jumpType", -1) // 1:跳转到App内部页面,2:跳转到H5页面
        val linkUrl = intent.getStringExtra("linkUrl")  // 跳转路径或链接
        val needReport = intent.getIntExtra("needReport", -1)  // 是否需要上报已读
        val msgId = intent.getIntExtra("messageId", -1)   // 消息ID，上报已读用

        LOG.d(
            "MainActivity",
            "#MCC#msg jumpType is $jumpType linkUrl is ${linkUrl} & needReport = ${needReport} , msgId = ${msgId}"
        )
        // Short-circuit order matters: processMessage runs only for a non-empty linkUrl, and the
        // JSON payload is consulted only when it returns false.
        if (linkUrl == null || linkUrl.length <= 0 || !processMessage(needReport, msgId, linkUrl, jumpType)) {
            LOG.d("MainActivity", "#MCC#msg content is $toastStr")
            LOG.d("MainActivity", "#MCC#msg linkUrl is $linkUrl")
            if (!TextUtils.isEmpty(toastStr)) {
                try {
                    //解析 toastStr 获取通知中的各个 key-value 值
                    val json: JSONObject = JSONObject(toastStr)
                    val msgId = json.optString(KEY_MSGID)
                    // optInt yields 0 when the key is missing, which getPushSDKName maps to the
                    // default name.
                    val whichPushSDK = json.optInt(KEY_WHICH_PUSH_SDK).toByte()
                    val title = json.optString(KEY_TITLE)
                    val content = json.optString(KEY_CONTENT)
                    val extras = json.optString(KEY_EXTRAS)
                    msgId.toString()
                    title.toString()
                    content.toString()
                    extras.toString()

                    getPushSDKName(whichPushSDK)

                    //通知点击上报
                    JPushInterface.reportNotificationOpened(
                        this,
                        msgId,
                        whichPushSDK
                    )
                    //解析 extras 自定义参数
                    if (extras.length > 0) {
                        // These locals shadow the outer extras-based values; a missing linkUrl
                        // defaults to "", so processMessage returns false and the jumpUrl fallback
                        // is tried.
                        val json: JSONObject = JSONObject(extras)
                        val msgUri = json.optInt("jumpType", 0)
                        val linkUrl = json.optString("linkUrl", "");
                        val needReport = json.optInt("needReport", 0);
                        val msgId = json.optInt("messageId", 0);

                        LOG.d("MainActivity", "#MCC#jumpType: $msgUri, linkUrl: $linkUrl, needReport: $needReport, messageId: $msgId")
                        if (processMessage(needReport, msgId, linkUrl, msgUri)) {
                            return
                        }
                    }

                    //intent 中的 jumpUrl 参数按 deeplink 处理
                    val urlStr = intent.getStringExtra("jumpUrl")
                    if (urlStr != null && urlStr.length > 0) {
                        val uri = Uri.parse(urlStr) //url转uri
                        parseDeepLink(uri)
                    }
                    // Once the payload parses, nothing further is tried, even when no target was
                    // found.
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    LOG.d("MainActivity", "#MCC# parse notification error")
                }
            }
        }
    }

    /**
     * Maps the numeric push-channel code to a name; codes that are not listed, such as 7, fall
     * back to the same name as 0.
     */
    private fun getPushSDKName(whichPushSDK: Byte): String {
        if (whichPushSDK.toInt() == 0) {
            return "jpush"
        } else if (whichPushSDK.toInt() == 1) {
            return "xiaomi"
        } else if (whichPushSDK.toInt() == 2) {
            return "huawei"
        } else if (whichPushSDK.toInt() == 3) {
            return "meizu"
        } else if (whichPushSDK.toInt() == 4) {
            return "oppo"
        } else if (whichPushSDK.toInt() == 5) {
            return "vivo"
        } else if (whichPushSDK.toInt() == 6) {
            return "asus"
        } else if (whichPushSDK.toInt() == 8) {
            return "fcm"
        } else if (whichPushSDK.toInt() == 16) {
            return "nio"
        } else {
            return "jpush"
        }
    }

    private fun processMessage(
        needReport: Int,
        msgId: Int,
        linkUrl: String,
        msgUri: Int
    ): Boolean {
        LOG.d(
            "MainActivity",
            "#MCC#needReport: $needReport, messageId: $msgId, linkUrl: $linkUrl, jumpType: $msgUri"
        )
        // The read report is sent whenever both conditions hold, even if the link is empty and no
        // jump follows.
        if (needReport == 1 && msgId > 0) {
            // 发送上报消息
            App.gvm().postSiteMessageReadReport(msgId)
        }

        if (linkUrl.length > 0) {
            fun fulfillUrl(type: Int, linkUrl: String): String { // 补全链接
                val appSchema = "zyf://app.example"
                val httpHead = "https://"
                if (type == 1) {
                    // app内界面跳转, 补全 app 前缀
                    val finalLinkUrl =
                        if (linkUrl.startsWith(appSchema)) {
                            linkUrl
                        } else {
                            appSchema + linkUrl
                        }
                    return finalLinkUrl
                } else {
                    // H5界面跳转, 缺少 http 前缀时补全 https://
                    val finalLinkUrl =
                        if (linkUrl.startsWith("http")) {
                            linkUrl
                        } else {
                            httpHead + linkUrl
                        }
                    return finalLinkUrl
                }
            }
            Log.d("MainActivity", "#MCC#linkUrl[${msgUri}]: ${linkUrl}")
            if (msgUri == 1) {

                val appRoute = fulfillUrl(1, linkUrl)
                if (App.gvm().router()?.isRouteOnBackStack(HomePageDestination) == true) {
                    LOG.d("MainActivity", "#MCC#1跳转App route = $appRoute")
                    App.gvm().router()?.nav(appRoute)  // 主动导航
                } else {
                    LOG.d("MainActivity", "#MCC#2跳转App route = $appRoute")
                    // The full app URL is passed through parseDeepLink, which keeps only its path
                    // and query, so the stored route has the same form as one from an incoming zyf
                    // link.
                    parseDeepLink(Uri.parse(appRoute))
                }
                return true // 已处理
            } else if (msgUri == 2) {
                val h5Route = fulfillUrl(2, linkUrl)
                if (App.gvm().router()?.isRouteOnBackStack(HomePageDestination) == true) {
                    LOG.d("MainActivity", "#MCC#3跳转H5 route = $h5Route")
                    App.gvm().router()?.nav(h5Route)  // 主动导航
                } else {
                    LOG.d("MainActivity", "#MCC#4跳转H5 route = $h5Route")
                    // An H5 link is stored as the full URL, because parseDeepLink would ignore a
                    // link whose scheme is not zyf.
                    App.deepLink = h5Route
                }
                return true // 已处理
            }
        }
        // Returns false when the link is empty or the jump type is anything other than 1 or 2,
        // which lets the caller fall back to other sources.
        return false
    }
}
