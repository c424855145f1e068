/*
 * A stateless callback object; calling it has no effect and returns Unit.
 */
package com.evrovo.zhengyuanfang.widgets

internal object SubscriptionPurchaseDialogDismissNoop : () -> Unit {
    override fun invoke() = Unit
}
