/*
 * A stateless callback object whose invocation does nothing and returns Unit.
 */
package com.evrovo.zhengyuanfang.widgets

internal object SubscriptionPurchaseDialogCloseNoop : () -> Unit {
    override fun invoke() = Unit
}
