package com.evrovo.zhengyuanfang.feature.usercenter

class UserCenterPageSettingsListClosure1x1x2x1(
    private val onItemClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onItemClick("医学身份认证")
    }

}
