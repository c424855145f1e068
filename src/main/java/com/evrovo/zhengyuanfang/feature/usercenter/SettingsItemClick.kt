/*
 * Click handler that forwards the fixed settings label to the injected item callback.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

class SettingsItemClick(
    private val onItemClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onItemClick("设置")
    }

}
