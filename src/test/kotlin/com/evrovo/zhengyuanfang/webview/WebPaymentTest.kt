/*
 * Opens an order page and asks the bridge for a hidden WebView on a pay URL. The test checks that
 * this view is INVISIBLE and that it sent the given referer as its Referer header. Its
 * WebViewClient must consume a non-HTTP wallet link by returning true and start an ACTION_VIEW
 * intent for that exact URI. After that, no WebView on screen shows the pay URL as its last load.
 */
package com.evrovo.zhengyuanfang.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** openHiddenWebView: HeadlessPaymentView loads the pay page hidden and hands its wallet link to the wallet app by intent. */
class WebPaymentTest : WebTestSupport() {

    @Test
    fun hiddenPayPageHandsWalletLinkToWalletApp() {
        agreed("100001")
        launch()
        waitForText("我的")
        val web = openWeb("https://h5.example/order")
        val pay = "https://pay.example/h5pay?order=7"
        post(web, "openHiddenWebView", """{"url":"$pay","referer":"https://h5.example"}""")
        val hidden = webView(loads(pay))
        assertEquals(View.INVISIBLE, hidden.visibility)
        assertEquals(mapOf("Referer" to "https://h5.example"), shadowOf(hidden).lastAdditionalHttpHeaders)

        val link = Uri.parse("weixin://wap/pay?prepayid=wx7")
        assertTrue(shadowOf(hidden).webViewClient.shouldOverrideUrlLoading(hidden, object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(link, intent.data)
        waitUntil { webViews().none(loads(pay)) }
    }
}
