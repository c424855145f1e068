package com.evrovo.zhengyuanfang.feature.protocol

class ProtocolPageProtocolPageClosure1x1x2(private val vm: ProtocolVm):(Boolean)->Unit {
    override fun invoke(p1: Boolean) {
        vm.updateAgreementUserPrivacyProtocol(false)
    }
}
