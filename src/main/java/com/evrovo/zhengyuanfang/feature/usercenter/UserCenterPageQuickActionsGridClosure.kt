package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageQuickActionsGridClosure : () -> Unit {
    override fun invoke() {
    }

}
