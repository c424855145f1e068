package com.evrovo.zhengyuanfang.feature.home

import com.evrovo.zhengyuanfang.App

internal object HomePageHomePageClosure8 : () -> Unit {
    override fun invoke() {
        App.tip().showLimitDialog = false
    }
}
