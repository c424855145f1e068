package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App

object SettingPageSettingPageClosure1x2x7 : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav("/del_trace")
    }
}
