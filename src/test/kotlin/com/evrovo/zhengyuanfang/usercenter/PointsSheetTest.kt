package com.evrovo.zhengyuanfang.usercenter

import androidx.compose.ui.test.performClick
import com.evrovo.zhengyuanfang.cons.URL_PAY_H5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.Backend

/** The points sheet lists the credits page by page, filters income/expense (a filter left is not answered late), and 获取积分 opens the pay page. */
class PointsSheetTest : UserCenterSupport() {
    @Test
    fun listsFiltersAndPages() {
        openProfile("100001")
        waitForText("我的积分").performClick()
        waitForText("积分明细")
        waitForText("专业版月度会员赠送积分")
        // 26 records, each with its own time: the second page comes when the list reaches its end
        val all = scrollSheetList(28)
        // seen is a Set, so identical texts merge into one. The 26 distinct times therefore count
        // 26 records: both pages arrived.
        assertEquals(26, all.count { Regex("\\d{4}-.*:\\d\\d").matches(it) })
        assertTrue("没有内容了，点击刷新" in all)
        // Amounts are signed whole numbers such as "+100" or "-20".
        val amounts = { texts: Set<String> -> texts.filter { Regex("[+-]\\d+").matches(it) } }

        waitForText("收入").performClick()
        waitForText("积分包 100")
        assertTrue(amounts(scrollSheetList(10)).all { it.startsWith("+") })
        waitForText("消耗").performClick()
        waitForText("生成报告")
        assertTrue(amounts(scrollSheetList(10)).all { it.startsWith("-") })

        // the late answer for a filter left meanwhile does not replace the list of the filter chosen after it
        Backend.setSlow("detail?page=1&", 3_000)
        waitForText("全部").performClick()
        // The 全部 request is already on its way when 收入 is chosen.
        waitForText("收入").performClick()
        waitForText("积分包 100")
        // A real sleep past the 3 s hold, so the late answer has arrived before the check.
        Thread.sleep(3_500)
        idle()
        assertTrue(amounts(screenTexts().toSet()).all { it.startsWith("+") })
        // null removes the hold for the rest of the test.
        Backend.setSlow(null)

        waitForText("获取积分").performClick()
        waitForWeb(URL_PAY_H5)
    }
}
