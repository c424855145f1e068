/*
 * Opens a fixed web page under a fixed title in the web page screen. If the router is null,
 * nothing happens.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination

object OpenThirdPartyListAction : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav(
            WebV2PageDestination(
                url = "https://m.host.example/communal-agreement/ZYFAPPSDKANDROID",
                name = "第三方共享清单",
            )
        )
    }
}
