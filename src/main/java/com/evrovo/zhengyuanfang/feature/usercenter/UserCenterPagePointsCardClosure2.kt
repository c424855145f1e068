package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPagePointsCardClosure2 : () -> Unit {
    override fun invoke() {
    }

}
