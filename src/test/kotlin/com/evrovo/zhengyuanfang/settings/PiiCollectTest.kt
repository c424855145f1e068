package com.evrovo.zhengyuanfang.settings

import com.evrovo.zhengyuanfang.repo.params.PiiReportItem
import com.evrovo.zhengyuanfang.utils.aesEncrypt
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.Backend

/** 个人信息清单: the backend's categories; a tap opens the item's detail, its content decrypted and masked, its counts by time range. */
class PiiCollectTest : SettingsSupport() {

    @Test
    fun listAndDetail() {
        openSettings("100001")
        // the phone number collected now and 20 days ago, reported through the app
        val before = LocalDateTime.now().minusDays(20).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        // The batch call takes content already encrypted; the single call below takes plain text.
        app.appVM.savePiiCollects(listOf(PiiReportItem("phone", "collect_phone", aesEncrypt("13800000001"), before)))
        idle()
        app.appVM.savePiiCollect("phone", "collect_phone", "13800000001")
        waitUntil { Backend.piiItems("100001").count { it.key == "phone" } == 2 }
        // Neither report holds the plain number.
        assertTrue(Backend.piiItems("100001").none { it.content!!.contains("13800000001") })

        tapText("个人信息清单")
        for (text in listOf("基本信息", "身份信息", "设备信息", "用户ID", "证件信息", "屏幕分辨率")) waitForText(text)
        tapText("手机号")
        waitForText("「手机号」收集情况")
        waitForText("138****0001")
        waitForText("用于账号注册、登录和身份验证")
        waitForText("手机号登录")
        // The starting range shows 1次, since the 20-day-old collection falls outside it.
        waitForText("1次")

        tapText("最近7天")
        tapText("最近1个月")
        // The last month takes in both collections.
        waitForText("2次")
        // Only one count is on screen.
        assertEquals(listOf("2次"), screenTexts().filter { it.endsWith("次") })
    }
}
