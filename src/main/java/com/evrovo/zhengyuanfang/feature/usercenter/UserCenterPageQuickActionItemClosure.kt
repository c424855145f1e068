package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageQuickActionItemClosure : () -> Unit {
    override fun invoke() {
    }

}
