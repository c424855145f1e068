/*
 * Holds one subscription row: a title and a ready-made validity text.
 */
package com.evrovo.zhengyuanfang.widgets

data class DialogUCSubscriptionRecord(val title: String, val validityText: String)
