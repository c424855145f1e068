package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCSubscriptionPurchaseClosure2 : () -> Unit {
    override fun invoke() = Unit
}
