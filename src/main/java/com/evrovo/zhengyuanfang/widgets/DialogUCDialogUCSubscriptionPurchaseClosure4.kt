package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCSubscriptionPurchaseClosure4 : () -> Unit {
    override fun invoke() = Unit
}
