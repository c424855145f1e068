/*
 * Click handler for the content usage stats slot; invoking it does nothing.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object ContentUsageStatsClickNoop : () -> Unit {
    override fun invoke() {
    }

}
