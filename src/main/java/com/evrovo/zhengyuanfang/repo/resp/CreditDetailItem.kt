/*
 * Describes one credit detail row, with every field nullable, and derives from direction an income
 * flag and the title to display.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

// 积分明细列表项；direction 为 1 表示收入
@JsonClass(generateAdapter = true)
data class CreditDetailItem(
        val id: Long? = null,
        val direction: Int? = null,
        val expense_name: String? = null,
        val expense_cn_name: String? = null,
        val credits: Int? = null,
        val product_code: String? = null,
        val product_chn_name: String? = null,
        val created_at: String? = null
) {
    // 收入行：标题 = 商品中文名
    // 其他行：标题 = 消耗名目
    val isIncome: Boolean get() = direction == 1
    /**
     * Example: direction 1 with a null product_chn_name gives "", and a null or other direction
     * uses expense_cn_name.
     */
    val displayTitle: String
        get() = if (isIncome) (product_chn_name ?: "") else (expense_cn_name ?: "")
}
