package com.evrovo.zhengyuanfang.feature.home

import com.evrovo.zhengyuanfang.App

internal object HomePageHomePageClosure7 : () -> Unit {
    override fun invoke() {
        App.tip().showLimitDialog = false
    }
}
