package com.evrovo.zhengyuanfang.feature.home

internal object HomePageHomePageClosure8 : () -> Unit {
    override fun invoke() {
    }
}
