/*
 * Callbacks handed to PointsSheet in its preview; only the filter change has an effect, while
 * refresh, load more, close and open member do nothing.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.MutableState

// PointsSheet 预览中的回调

internal class PointsSheetPreviewFilterChange(
    private val state: MutableState<DialogUCPointsFilter>
) : (DialogUCPointsFilter) -> Unit {
    /**
     * Writing the shared state makes the preview recompose with the picked filter shown as
     * selected.
     */
    override fun invoke(filter: DialogUCPointsFilter) {
        PointsSheetPreviewContent.setPointsFilter(state, filter)
    }
}

internal object PointsSheetPreviewRefresh : () -> Unit {
    override fun invoke() = Unit
}

internal object PointsSheetPreviewLoadMore : () -> Unit {
    override fun invoke() = Unit
}

internal object PointsSheetPreviewClose : () -> Unit {
    override fun invoke() = Unit
}

internal object PointsSheetPreviewOpenMember : () -> Unit {
    override fun invoke() = Unit
}
