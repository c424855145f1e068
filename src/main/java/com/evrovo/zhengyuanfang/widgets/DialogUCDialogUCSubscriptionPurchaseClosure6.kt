package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCSubscriptionPurchaseClosure6 : () -> Unit {
    override fun invoke() = Unit
}
