/*
 * Holds one order read from JSON, with every field optional, and derives two display strings from
 * it: a status label and a formatted price.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderItem(
    @Json(name = "product_code") val product_code: String? = null,
    @Json(name = "product_chn_name") val product_chn_name: String? = null,
    @Json(name = "amount") val amount: Int? = null,
    @Json(name = "order_no") val order_no: String? = null,
    @Json(name = "payed_at") val payed_at: String? = null,
    @Json(name = "order_status") val order_status: Int? = null,
) {
    /**
     * Codes 0 to 5 each map to a fixed Chinese label; a null order_status or any other code gives
     * "未知".
     */
    val statusText: String
        get() = when (order_status) {
            0 -> "待支付"
            1 -> "支付中"
            2 -> "支付成功"
            3 -> "支付失败"
            4 -> "已退款"
            5 -> "部分退款"
            else -> "未知"
        }

    /**
     * The amount is treated as hundredths of a yuan: 1999 formats as ¥19.99, and a null amount
     * shows ¥0.00.
     */
    val amountYuan: String
        get() = String.format("¥%.2f", (amount ?: 0) / 100.0)
}
