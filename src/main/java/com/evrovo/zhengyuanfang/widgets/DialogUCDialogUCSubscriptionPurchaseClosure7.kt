package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCSubscriptionPurchaseClosure7 : () -> Unit {
    override fun invoke() = Unit
}
