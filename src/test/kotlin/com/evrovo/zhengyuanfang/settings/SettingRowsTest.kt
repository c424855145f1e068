/*
 * Walks each 设置 row in turn from one settings screen: it waits for the backend's protocol titles,
 * then taps rows that open an in-app page, a WebView or a system activity. After each in-app page,
 * back() returns to settings so the next row can be tapped. 系统设置 starts another activity, read
 * from the shadow, so it needs no back.
 */
package com.evrovo.zhengyuanfang.settings

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** 设置 lists the backend's protocol titles, and each row leads where it says. */
class SettingRowsTest : SettingsSupport() {

    /** The top bar's back button, shown with its word. */
    private fun back(to: String = "撤销同意隐私政策") {
        // Waiting for a settings text after the tap keeps the next row's tap from racing the page
        // change.
        tapText("返回")
        waitForText(to)
    }

    @Test
    fun rowsLeadToTheirPages() {
        openSettings("100001")
        for (title in listOf("《用户协议》", "《隐私政策》", "《个人信息收集清单》")) waitForText(title)

        tapText("通知与个性化")
        waitForText("允许通知消息")
        back()

        tapText("系统设置")
        val system = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.action)
        assertEquals("package:${app.packageName}", system.dataString)

        tapText("《隐私政策》")
        // An agreement given as HTML is checked by its content; the later rows are checked by the
        // URL the WebView loaded.
        waitUntil { webLoaded()?.contains("证元芳隐私政策") == true }
        back()

        tapText("个人信息清单")
        waitForText("个人信息收集清单")
        back()

        tapText("第三方信息共享清单")
        waitUntil { webLoaded()?.startsWith("https://m.host.example/communal-agreement/ZYFAPPSDKANDROID") == true }
        back()

        tapText("注销账户")
        waitUntil { webLoaded()?.startsWith("https://m.host.example/communal-agreement/QSJKAPPCANCEL") == true }
        back()

        tapText("删除当前应用服务痕迹")
        waitForText("删除使用痕迹")
        waitForText("您可以按照以下说明", substring = true)
        back()
    }
}
