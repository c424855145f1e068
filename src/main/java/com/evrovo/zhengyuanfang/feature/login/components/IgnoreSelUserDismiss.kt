package com.evrovo.zhengyuanfang.feature.login.components

// No-op action used by DialogSelUser
internal object IgnoreSelUserDismiss : () -> Unit {
    /**
     * Empty, so a back press or an outside tap never closes the account picker.
     */
    override fun invoke() {
    }
}
