/*
 * Callable that sets the view model's dialog flag back to visible.
 */
package com.evrovo.zhengyuanfang.feature.protocol

class ShowProtocolDialogAction(private val vm:ProtocolVm):()->Unit {
    override fun invoke() {
        vm.showDialog()
    }
}
