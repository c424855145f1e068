package com.evrovo.zhengyuanfang.settings

import androidx.compose.ui.test.performClick
import com.evrovo.zhengyuanfang.AppTestSupport
import org.robolectric.Shadows.shadowOf

/** 设置 reached the phone's way: home's 我的 tab, then its 设置 row. */
abstract class SettingsSupport : AppTestSupport() {

    /**
     * Ends on the settings page, recognised by its revoke-consent row, which back() also waits
     * for.
     */
    fun openSettings(userId: String) {
        agreed(userId)
        launch()
        waitForText("我的").performClick()
        waitForText("个人中心")
        waitForText("设置").tap()
        waitForText("撤销同意隐私政策")
    }

    /**
     * Taps the node waitForText returns, so the text must show before it is tapped.
     */
    fun tapText(text: String) = waitForText(text).tap()

    /** What the WebView on screen loaded last: the HTML it was given, or its URL. */
    fun webLoaded(): String? = webViews().mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data ?: shadowOf(it).lastLoadedUrl }.lastOrNull()
}
