/*
 * Chooses between opening the payment web page and running the auth callback, based on a permit
 * flag captured when the handler is built.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.cons.URL_PAY_H5
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination

class PointsCardButtonClick(
    private val isPermit: Boolean,
    private val onAuth: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // isPermit is fixed at construction, so a change in permission status needs a new
        // instance.
        if (isPermit) {
            App.gvm().router()?.nav(
                WebV2PageDestination(URL_PAY_H5)
            )
        } else {
            onAuth()
        }
    }

}
