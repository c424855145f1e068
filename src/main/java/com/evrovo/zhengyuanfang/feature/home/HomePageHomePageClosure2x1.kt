package com.evrovo.zhengyuanfang.feature.home

internal object HomePageHomePageClosure2x1 : () -> Unit {
    override fun invoke() {
    }
}
