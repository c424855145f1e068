/*
 * Click handler for the grid usage stats slot that does nothing.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object GridUsageStatsClickNoop : () -> Unit {
    override fun invoke() {
    }

}
