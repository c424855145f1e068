package com.evrovo.zhengyuanfang.webview

import android.webkit.WebView
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination
import com.evrovo.zhengyuanfang.feature.webview.WebInterface
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** Opens web pages the app's way and talks to them as their JavaScript would, through JSBridgeAndroid. */
abstract class WebTestSupport : AppTestSupport() {
    /**
     * Numbers each call's callbackId. answer() accepts only the latest one.
     */
    private var calls = 0

    /** Navigates to WebV2PageDestination(url, name) and returns the WebView that loaded it. */
    fun openWeb(url: String, name: String = "医路轻松", loaded: (WebView) -> Boolean = loads(url)): WebView {
        // With no router yet, nothing navigates and webView waits until its timeout.
        compose.runOnUiThread { App.gvm().router()?.nav(WebV2PageDestination(url, name)) }
        return webView(loaded)
    }

    fun loads(url: String): (WebView) -> Boolean = { shadowOf(it).lastLoadedUrl?.startsWith(url) == true }

    /** The WebView on screen that [match]es. */
    fun webView(match: (WebView) -> Boolean): WebView {
        var found: WebView? = null
        waitUntil {
            found = webViews().firstOrNull(match)
            found != null
        }
        // Set inside waitUntil, and non-null once it returns.
        return found!!
    }

    /** JSBridgeAndroid.postMessage as the page calls it; returns the data of the bridge's answer, null when none came. */
    fun post(web: WebView, method: String, data: String = "{}"): JSONObject? {
        val bridge = shadowOf(web).getJavascriptInterface("JSBridgeAndroid") as WebInterface
        // data is inserted as raw JSON text, so it must already be valid JSON.
        bridge.postMessage("""{"method":"$method","data":$data,"callbackId":"${++calls}"}""")
        // Lets the bridge answer on the main looper before the answer is read.
        idle()
        return answer(web)
    }

    /** The answer to the last call, if the bridge gave one (window.JSBridge.receive({callbackId, data})). */
    fun answer(web: WebView): JSONObject? {
        // null when no JavaScript has been evaluated yet.
        val js = shadowOf(web).lastEvaluatedJavascript ?: return null
        // An evaluated script not in the receive(...) form makes JSONObject throw.
        val response = JSONObject(js.removePrefix("window.JSBridge.receive(").removeSuffix(")"))
        // An earlier call's answer is ignored, so a method that gave none yields null.
        return if (response.getString("callbackId") == "$calls") response.getJSONObject("data") else null
    }
}
