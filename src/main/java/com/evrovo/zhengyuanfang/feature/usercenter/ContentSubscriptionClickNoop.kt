/*
 * Click handler for the content subscription slot that does nothing at all.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object ContentSubscriptionClickNoop : () -> Unit {
    override fun invoke() {
    }

}
