package com.evrovo.zhengyuanfang.usercenter

import androidx.compose.ui.test.performClick
import com.evrovo.zhengyuanfang.cons.URL_PAY_H5
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.Backend

/** The orders/subscriptions sheet pages both tabs and shows each order status; 开通会员 opens the pay page. */
class OrdersSheetTest : UserCenterSupport() {
    @Test
    fun listsBothTabsWithPaging() {
        // 20 more records in front, so the seed ones (statuses 0-5, 基础版体验) come on page 2
        val acc = Backend.account("100001")!!
        // Each list becomes 20 copies of its first seed record followed by all the seed records.
        // That pushes the seed records onto page 2.
        fun more(key: String) = (acc[key] as List<*>).let { ArrayList(List(20) { _ -> it[0] } + it) }
        Backend.setAccount("100001", "orders" to more("orders"), "subscriptions" to more("subscriptions"))
        openProfile("100001")

        waitForText("我的订单").performClick()
        waitForText("订单编号：ZYF202500011000")
        // 29 rows reach past both pages to the end row.
        val orders = scrollSheetList(29)
        assertTrue(listOf("待支付", "支付中", "支付成功", "支付失败", "已退款", "部分退款").all { it in orders })
        // The end row shows only once no further page is left.
        assertTrue("没有内容了，点击刷新" in orders)

        waitForText("订阅记录").performClick()
        assertTrue("有效期：2025-09-01 ~ 2025-09-08" in scrollSheetList(25))

        waitForText("开通会员").performClick()
        waitForWeb(URL_PAY_H5)
    }
}
