/*
 * Back-press callback that asks the shared router, if there is one, to go up one screen.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

internal class PiiListBackAction(private val vm: PersonCollectInfoVm) : () -> Unit {
    override fun invoke() {
        vm.gvm.router()?.up()
    }

}
