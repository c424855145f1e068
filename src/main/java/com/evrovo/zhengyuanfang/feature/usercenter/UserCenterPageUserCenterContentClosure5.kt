package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageUserCenterContentClosure5 : () -> Unit {
    override fun invoke() {
    }

}
