package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageQuickActionsGridClosure4 : () -> Unit {
    override fun invoke() {
    }

}
