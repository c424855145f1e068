package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageUserCenterContentClosure2 : () -> Unit {
    override fun invoke() {
    }

}
