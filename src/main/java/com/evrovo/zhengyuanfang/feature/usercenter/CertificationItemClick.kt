/*
 * Click handler that forwards the fixed certification label to the injected item callback.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

class CertificationItemClick(
    private val onItemClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onItemClick("医学身份认证")
    }

}
