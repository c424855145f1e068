package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCSubscriptionPurchaseClosure8 : () -> Unit {
    override fun invoke() = Unit
}
