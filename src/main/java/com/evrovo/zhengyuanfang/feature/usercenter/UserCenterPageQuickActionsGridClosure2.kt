package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageQuickActionsGridClosure2 : () -> Unit {
    override fun invoke() {
    }

}
