/*
 * A click handler that does nothing when invoked.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object FeedbackClickNoop : () -> Unit {
    override fun invoke() = Unit
}
