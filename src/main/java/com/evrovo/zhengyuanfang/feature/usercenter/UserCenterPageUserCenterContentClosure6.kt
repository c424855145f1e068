package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageUserCenterContentClosure6 : () -> Unit {
    override fun invoke() {
    }

}
