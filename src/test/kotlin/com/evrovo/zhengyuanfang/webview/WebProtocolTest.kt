package com.evrovo.zhengyuanfang.webview

import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** loadProtocol://<sign> (what a settings protocol row opens) shows that protocol's HTML from the backend. */
class WebProtocolTest : WebTestSupport() {

    @Test
    fun protocolUrlShowsBackendHtml() {
        agreed("100001")
        launch()
        waitForText("我的")
        // A protocol page loads HTML data, not a URL, so loading is checked by its content.
        openWeb("loadProtocol://privacy_policy", "《隐私政策》") { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>证元芳隐私政策</h1>") == true }
        waitForText("《隐私政策》")
    }
}
