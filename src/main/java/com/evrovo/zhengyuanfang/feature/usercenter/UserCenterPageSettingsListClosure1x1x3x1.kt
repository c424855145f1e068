package com.evrovo.zhengyuanfang.feature.usercenter

class UserCenterPageSettingsListClosure1x1x3x1(
    private val onItemClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onItemClick("设置")
    }

}
