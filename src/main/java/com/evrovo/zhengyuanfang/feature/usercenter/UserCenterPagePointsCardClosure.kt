package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPagePointsCardClosure : () -> Unit {
    override fun invoke() {
    }

}
