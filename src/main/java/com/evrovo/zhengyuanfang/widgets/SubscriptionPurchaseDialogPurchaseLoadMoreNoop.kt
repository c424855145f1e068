/*
 * A stateless no-op callback: invoke does nothing and returns Unit.
 */
package com.evrovo.zhengyuanfang.widgets

internal object SubscriptionPurchaseDialogPurchaseLoadMoreNoop : () -> Unit {
    override fun invoke() = Unit
}
