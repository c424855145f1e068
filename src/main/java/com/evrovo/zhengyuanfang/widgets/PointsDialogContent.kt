/*
 * Wraps PointsSheet as the content of a Box-based dialog. It holds the points text, the selected
 * filter, the records, the loading and has-more flags, and five callbacks, and forwards all of
 * them unchanged to PointsSheet when invoked. Filter, refresh, load-more, close and member actions
 * go straight back to the caller. All values are fixed at construction, so the caller must build a
 * new instance whenever one changes for the sheet to show it.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class PointsDialogContent(
    private val points: String,
    private val selectedFilter: DialogUCPointsFilter,
    private val records: List<DialogUCPointRecord>,
    private val isLoading: Boolean,
    private val hasMore: Boolean,
    private val onFilterChange: (DialogUCPointsFilter) -> Unit,
    private val onRefresh: () -> Unit,
    private val onLoadMore: () -> Unit,
    private val onCloseTap: () -> Unit,
    private val onOpenMemberTap: () -> Unit
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        PointsSheet(
            points = points,
            selectedFilter = selectedFilter,
            records = records,
            isLoading = isLoading,
            hasMore = hasMore,
            onFilterChange = onFilterChange,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            onCloseTap = onCloseTap,
            onOpenMemberTap = onOpenMemberTap
        )
    }
}
