package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination

/**
 * Ignores its boolean argument and gives the permit dialog check a block that navigates to the
 * invite web page; when no router is available, the navigation is skipped.
 */
object OpenInvitePageAction : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        App.tip().checkPermitDialogIfNeeded {
            App.gvm().router()?.nav(
                WebV2PageDestination("https://app.example/mobile/fission")
            )
        }
    }

}
