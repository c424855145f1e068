/*
 * Click handler for a quick action item that performs no action.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object QuickActionItemClickNoop : () -> Unit {
    override fun invoke() {
    }

}
