package com.evrovo.zhengyuanfang.widgets

internal object DialogUCAreaSelectorFieldClosure1x3x1 : () -> Unit {
    override fun invoke() {
    }
}
