/*
 * A callback object whose invoke performs no action and returns Unit.
 */
package com.evrovo.zhengyuanfang.widgets

internal object SubscriptionPurchaseDialogPurchaseRefreshNoop : () -> Unit {
    override fun invoke() = Unit
}
