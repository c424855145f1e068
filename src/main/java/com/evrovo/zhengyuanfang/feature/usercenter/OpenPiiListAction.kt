/*
 * A click action that opens a fixed route on the app router, if there is one.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App

object OpenPiiListAction : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav("/pii_list")
    }
}
