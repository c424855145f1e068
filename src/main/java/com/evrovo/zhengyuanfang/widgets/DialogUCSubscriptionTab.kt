/*
 * Defines two dialog tabs, each holding the Chinese label shown.
 */
package com.evrovo.zhengyuanfang.widgets

// 弹窗选项卡
enum class DialogUCSubscriptionTab(val label: String) {
    Subscription("订阅记录"),
    Purchase("购买记录")
}
