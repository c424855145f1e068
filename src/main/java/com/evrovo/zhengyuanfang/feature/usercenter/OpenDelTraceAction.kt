/*
 * A click action that opens a fixed route on the app router, if there is one.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App

object OpenDelTraceAction : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.nav("/del_trace")
    }
}
