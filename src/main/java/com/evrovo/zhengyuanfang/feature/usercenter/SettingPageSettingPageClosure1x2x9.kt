package com.evrovo.zhengyuanfang.feature.usercenter

object SettingPageSettingPageClosure1x2x9 : () -> Unit {
    override fun invoke() = Unit
}
