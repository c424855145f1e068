/*
 * Accepts a tab argument, ignores it, and returns Unit without effect.
 */
package com.evrovo.zhengyuanfang.widgets

internal object SubscriptionPurchaseDialogTabChangeNoop : (DialogUCSubscriptionTab) -> Unit {
    override fun invoke(tab: DialogUCSubscriptionTab) = Unit
}
