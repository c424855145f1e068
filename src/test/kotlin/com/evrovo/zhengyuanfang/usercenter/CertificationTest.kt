package com.evrovo.zhengyuanfang.usercenter

import androidx.compose.ui.test.performClick
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.AppEvent
import com.evrovo.zhengyuanfang.cons.URL_PAY_H5_BASE
import org.junit.Test
import stubs.backend.Backend

/** 医学身份认证 shows the tip for the backend's user_auth_status; 0 opens the complete-info page until it asks to close, -1 after its tip. */
class CertificationTest : UserCenterSupport() {
    @Test
    fun tipPerStatusAndCompleteInfoSheet() {
        openProfile("100001")
        waitForText("医学身份认证").tap()
        // The seed account is already authenticated, so the first tap shows the success tip.
        waitForText("已认证成功")
        waitForText("我知道了").performClick()

        Backend.setAccount("100001", "user_auth_status" to 3)
        waitForText("医学身份认证").tap()
        waitForText("资质提交成功")
        // The line break is part of the tip's text as matched.
        waitForText("我们将尽快核验您的身份\n请耐心等待")
        waitForText("我知道了").performClick()

        Backend.setAccount("100001", "user_auth_status" to 0)
        waitForText("医学身份认证").tap()
        val page = URL_PAY_H5_BASE + "mobile/certification"
        waitForWeb(page)
        // Closing is sent as the app event a page would send, and the certification page must then
        // leave the screen.
        compose.runOnUiThread { App.gvm().sendEvent(AppEvent.WebViewShouldClose) }
        // Waits until no WebView shows a URL starting with the page.
        waitUntil { webUrls().none { it.startsWith(page) } }

        // a failed check tells so, then opens the complete-info page again
        Backend.setAccount("100001", "user_auth_status" to -1)
        waitForText("医学身份认证").tap()
        waitForText("身份核验未通过")
        // Status -1 shows its tip first, then opens the same page again.
        waitForWeb(page)
    }
}
