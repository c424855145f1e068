package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageQuickActionsGridClosure3 : () -> Unit {
    override fun invoke() {
    }

}
