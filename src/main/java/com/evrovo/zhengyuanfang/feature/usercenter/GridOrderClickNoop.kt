/*
 * Click handler for the grid order slot; invoking it has no effect.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object GridOrderClickNoop : () -> Unit {
    override fun invoke() {
    }

}
