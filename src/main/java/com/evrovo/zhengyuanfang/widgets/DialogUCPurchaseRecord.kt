/*
 * Holds one purchase-order row, with amount and status kept as strings.
 */
package com.evrovo.zhengyuanfang.widgets

data class DialogUCPurchaseRecord(val title: String, val orderNo: String, val payTime: String, val amount: String, val status: String)
