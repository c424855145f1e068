package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageUserCenterContentClosure4 : () -> Unit {
    override fun invoke() {
    }

}
