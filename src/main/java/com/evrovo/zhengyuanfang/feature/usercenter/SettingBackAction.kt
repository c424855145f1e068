/*
 * Goes back one screen through the app router, if there is one.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.App

object SettingBackAction : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.up()
    }
}
