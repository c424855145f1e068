/*
 * A no-op callback object; invoking it only yields Unit.
 */
package com.evrovo.zhengyuanfang.widgets

internal object SubscriptionPurchaseDialogSubscriptionRefreshNoop : () -> Unit {
    override fun invoke() = Unit
}
