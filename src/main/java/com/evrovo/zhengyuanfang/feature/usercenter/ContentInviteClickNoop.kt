/*
 * Click handler for this content slot that does nothing when invoked.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object ContentInviteClickNoop : () -> Unit {
    override fun invoke() {
    }

}
