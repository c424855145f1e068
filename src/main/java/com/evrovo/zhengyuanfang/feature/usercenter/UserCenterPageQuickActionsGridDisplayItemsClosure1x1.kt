package com.evrovo.zhengyuanfang.feature.usercenter

object UserCenterPageQuickActionsGridDisplayItemsClosure1x1 : () -> Unit {
    override fun invoke() {
    }

}
