package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageUserCenterContentClosure : (String) -> Unit {
    override fun invoke(it: String) {
    }

}
