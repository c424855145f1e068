/*
 * Renders one purchase record card for each lazy list slot; index must lie within items, or the
 * lookup throws.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PurchaseRecordItem(
    val items: List<DialogUCPurchaseRecord>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        PurchaseRecordCard(items[index])
    }
}
