package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App

object SettingPageSettingPageClosure1x2x4 : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav("/pii_list")
    }
}
