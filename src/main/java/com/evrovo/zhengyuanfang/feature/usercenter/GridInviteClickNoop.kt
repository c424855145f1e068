/*
 * Click handler for the grid invite slot that does nothing when invoked.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object GridInviteClickNoop : () -> Unit {
    override fun invoke() {
    }

}
