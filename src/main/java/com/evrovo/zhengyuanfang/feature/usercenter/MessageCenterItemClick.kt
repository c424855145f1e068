/*
 * Click handler that forwards the fixed message center label to the injected item callback.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

class MessageCenterItemClick(
    private val onItemClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onItemClick("消息中心")
    }

}
