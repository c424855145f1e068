package com.evrovo.zhengyuanfang.feature.usercenter

/**
 * Empty callback, so the auth action on the points card does nothing.
 */
object PointsCardAuthNoop : () -> Unit {
    override fun invoke() {
    }

}
