/*
 * Click handler for the content order slot; invoking it has no effect.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object ContentOrderClickNoop : () -> Unit {
    override fun invoke() {
    }

}
