package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCSubscriptionPurchaseClosure5 : () -> Unit {
    override fun invoke() = Unit
}
