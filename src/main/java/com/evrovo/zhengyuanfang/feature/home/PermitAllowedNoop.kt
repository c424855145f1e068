package com.evrovo.zhengyuanfang.feature.home

/**
 * Empty callback. Calling it has no effect at all.
 */
internal object PermitAllowedNoop : () -> Unit {
    override fun invoke() {
    }
}
