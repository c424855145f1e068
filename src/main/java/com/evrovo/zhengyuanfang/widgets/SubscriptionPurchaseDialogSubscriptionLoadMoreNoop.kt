/*
 * A stateless do-nothing callback; each invocation simply returns Unit.
 */
package com.evrovo.zhengyuanfang.widgets

internal object SubscriptionPurchaseDialogSubscriptionLoadMoreNoop : () -> Unit {
    override fun invoke() = Unit
}
