/*
 * Runs the agree flow: saves consent through the view model, starts navigation home, then calls
 * initSensor on the activity.
 */
package com.evrovo.zhengyuanfang.feature.protocol

import android.app.Activity

import com.evrovo.zhengyuanfang.utils.initSensor

class AgreeProtocolAction(private val vm: ProtocolVm,
private val activity: Activity):()->Unit {
    override fun invoke() {
        vm.updateAgreementUserPrivacyProtocol(true)
        vm.toHome()
        activity.initSensor()
    }
}
