/*
 * Holds one points-history entry as display strings; isIncome is false unless set.
 */
package com.evrovo.zhengyuanfang.widgets

data class DialogUCPointRecord(val title: String, val time: String, val amount: String, val isIncome: Boolean = false)
