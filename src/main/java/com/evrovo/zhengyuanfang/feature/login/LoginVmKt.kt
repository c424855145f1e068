package com.evrovo.zhengyuanfang.feature.login

import com.evrovo.zhengyuanfang.repo.resp.ProtocolItem

val piXy = ProtocolItem("#","用户协议","用户协议","协议",0,"1")
val piZc = ProtocolItem("#","隐私政策","隐私政策","政策",1,"1")
