/*
 * Binds one protocol item to a shared protocol handler, so that each list row can pass a plain
 * no-argument click callback.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import com.evrovo.zhengyuanfang.repo.resp.ProtocolItem

class ProtocolRowClick(
    private val onProtocolClick: (ProtocolItem) -> Unit,
    private val protocol: ProtocolItem
) : () -> Unit {
    override fun invoke() {
        onProtocolClick(protocol)
    }
}
