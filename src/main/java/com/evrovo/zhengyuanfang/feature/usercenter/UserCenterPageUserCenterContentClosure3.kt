package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageUserCenterContentClosure3 : () -> Unit {
    override fun invoke() {
    }

}
