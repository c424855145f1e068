package com.evrovo.zhengyuanfang.feature.protocol

class RejectProtocolAction(private val vm: ProtocolVm):(Boolean)->Unit {
    override fun invoke(p1: Boolean) {
        vm.updateAgreementUserPrivacyProtocol(false)
    }
}
