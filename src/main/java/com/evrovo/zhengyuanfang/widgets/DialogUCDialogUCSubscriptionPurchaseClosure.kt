package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCSubscriptionPurchaseClosure : (DialogUCSubscriptionTab) -> Unit {
    override fun invoke(tab: DialogUCSubscriptionTab) = Unit
}
