/*
 * Renders PointsSheet anchored to the bottom centre of a full-screen vertical gradient, for
 * preview. The selected filter lives in a remembered MutableState that starts at All.
 * PointsSheetPreviewFilterChange writes into it through setPointsFilter, and the next
 * recomposition reads it back through pointsFilterValue, so tapping a filter visibly changes the
 * selection. The other inputs are fixed: the points text, the sample records, not loading, and
 * more available.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal object PointsSheetPreviewContent : @Composable () -> Unit {
    private fun pointsFilterValue(state: MutableState<DialogUCPointsFilter>): DialogUCPointsFilter {
        return state.value
    }

    @Composable
    override fun invoke() {
        val filterState = remember { mutableStateOf(DialogUCPointsFilter.All) }
        val bgModifier = Modifier.fillMaxSize().background(brush = Brush.verticalGradient(colors = listOf(Color(color = 4294178038L), Color(color = 4293257195L))))
        Box(modifier = bgModifier, contentAlignment = Alignment.BottomCenter) {
            // The change callback is remembered, so the same instance, bound to filterState,
            // survives recompositions.
            PointsSheet(points = "1,000", selectedFilter = pointsFilterValue(filterState), records = samplePointRecords, isLoading = false, hasMore = true, onFilterChange = remember { PointsSheetPreviewFilterChange(filterState) }, onRefresh = PointsSheetPreviewRefresh, onLoadMore = PointsSheetPreviewLoadMore, onCloseTap = PointsSheetPreviewClose, onOpenMemberTap = PointsSheetPreviewOpenMember)
        }
    }

    internal fun setPointsFilter(state: MutableState<DialogUCPointsFilter>, filter: DialogUCPointsFilter) {
        state.value = filter
    }
}
