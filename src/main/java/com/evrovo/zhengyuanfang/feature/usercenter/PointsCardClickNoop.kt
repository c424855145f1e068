/*
 * Click handler for the points card that does nothing when invoked.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object PointsCardClickNoop : () -> Unit {
    override fun invoke() {
    }

}
