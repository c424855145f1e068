package com.evrovo.zhengyuanfang.feature.home

internal object HomePageHomePageClosure6 : () -> Unit {
    override fun invoke() {
    }
}
