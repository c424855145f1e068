/*
 * Click handler for the content points card that performs no action.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object ContentPointsCardClickNoop : () -> Unit {
    override fun invoke() {
    }

}
