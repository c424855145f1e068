package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCSubscriptionPurchaseClosure3 : () -> Unit {
    override fun invoke() = Unit
}
