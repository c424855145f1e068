/*
 * Two built-in ProtocolItem entries: the user agreement and the privacy policy.
 */
package com.evrovo.zhengyuanfang.feature.login

import com.evrovo.zhengyuanfang.repo.resp.ProtocolItem

val userAgreementItem = ProtocolItem("#","用户协议","用户协议","协议",0,"1")
val privacyPolicyItem = ProtocolItem("#","隐私政策","隐私政策","政策",1,"1")
