package com.evrovo.zhengyuanfang.feature.home

import com.evrovo.zhengyuanfang.App

internal object HomePageHomePageClosure4x1x1x3 : () -> Unit {
    override fun invoke() {
        App.tip().showMedCfmDialog.value = false
    }
}
