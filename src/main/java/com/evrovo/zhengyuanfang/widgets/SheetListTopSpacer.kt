/*
 * Supplies a lazy-list item as a stateless object; each time the list composes it, it emits only
 * an empty spacer of height 20.w.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evrovo.zhengyuanfang.utils.w

/**
 * Spacer item in the list
 */
internal object SheetListTopSpacer : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The item scope is not used. The fixed height is the only thing this item adds.
        Spacer(Modifier.height(20.w))
    }
}
