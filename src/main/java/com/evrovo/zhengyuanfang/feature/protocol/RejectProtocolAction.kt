/*
 * Saves a rejected consent through the view model, whatever isCancel holds.
 */
package com.evrovo.zhengyuanfang.feature.protocol

class RejectProtocolAction(private val vm: ProtocolVm):(Boolean)->Unit {
    override fun invoke(isCancel: Boolean) {
        vm.updateAgreementUserPrivacyProtocol(false)
    }
}
