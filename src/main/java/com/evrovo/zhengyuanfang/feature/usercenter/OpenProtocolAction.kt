/*
 * Opens a protocol item in the web page screen, using a custom loadProtocol scheme built from the
 * item's code and titled with its name.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination
import com.evrovo.zhengyuanfang.repo.resp.ProtocolItem

object OpenProtocolAction : (ProtocolItem) -> Unit {
    override fun invoke(protocol: ProtocolItem) {
        val code = protocol.code.orEmpty()
        val title = protocol.name.orEmpty()
        val url = "loadProtocol://$code"
        App.gvm().router()?.nav(WebV2PageDestination(url = url, name = title))
    }
}
