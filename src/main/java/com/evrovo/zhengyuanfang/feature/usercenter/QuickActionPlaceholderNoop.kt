/*
 * Click handler for a quick action placeholder; invoking it has no effect.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object QuickActionPlaceholderNoop : () -> Unit {
    override fun invoke() {
    }

}
