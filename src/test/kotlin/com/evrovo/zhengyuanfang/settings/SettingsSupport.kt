package com.evrovo.zhengyuanfang.settings

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.evrovo.zhengyuanfang.AppTestSupport
import org.robolectric.Shadows.shadowOf

/** 设置 reached the phone's way: home's 我的 tab, then its 设置 row. */
abstract class SettingsSupport : AppTestSupport() {

    fun openSettings(userId: String) {
        agreed(userId)
        launch()
        waitForText("我的").performClick()
        waitForText("个人中心")
        waitForText("设置").tap()
        waitForText("撤销同意隐私政策")
    }

    /** Taps a row that may lie below the screen's edge. */
    fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    fun tapText(text: String) = waitForText(text).tap()

    /** What the WebView on screen loaded last: the HTML it was given, or its URL. */
    fun webLoaded(): String? {
        var out: String? = null
        fun walk(v: View) {
            if (v is WebView) out = shadowOf(v).lastLoadDataWithBaseURL?.data ?: shadowOf(v).lastLoadedUrl ?: out
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        scenario.onActivity { walk(it.window.decorView) }
        return out
    }
}
