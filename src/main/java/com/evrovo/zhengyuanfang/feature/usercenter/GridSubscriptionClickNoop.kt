/*
 * Click handler for the grid subscription slot that performs no action.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object GridSubscriptionClickNoop : () -> Unit {
    override fun invoke() {
    }

}
