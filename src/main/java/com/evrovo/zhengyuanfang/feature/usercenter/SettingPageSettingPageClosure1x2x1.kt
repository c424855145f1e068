package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App

object SettingPageSettingPageClosure1x2x1 : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav("/personalization")
    }
}
