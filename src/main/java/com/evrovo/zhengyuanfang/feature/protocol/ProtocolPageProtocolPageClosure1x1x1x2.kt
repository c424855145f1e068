package com.evrovo.zhengyuanfang.feature.protocol

class ProtocolPageProtocolPageClosure1x1x1x2(private val vm:ProtocolVm):()->Unit {
    override fun invoke() {
        vm.showDialog()
    }
}
