/*
 * Setting item handler that accepts the item label, ignores it and does nothing.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

object SettingItemClickNoop : (String) -> Unit {
    override fun invoke(it: String) {
    }

}
