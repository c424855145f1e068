/*
 * A do-nothing callback object; invoking it only returns Unit.
 */
package com.evrovo.zhengyuanfang.widgets

internal object SubscriptionPurchaseDialogGetBuyNoop : () -> Unit {
    override fun invoke() = Unit
}
