package com.evrovo.zhengyuanfang.widgets

import androidx.compose.material3.pulltorefresh.PullToRefreshState

internal class DialogUCPointsSheetClosure5x4x1x2x1x1(
    private val isLoading: Boolean,
    private val pullToRefreshState: PullToRefreshState
) : () -> Unit {
    // Reference to the points sheet's refresh trigger
    override fun invoke() {
        triggerRefresh(isLoading, pullToRefreshState)
    }
}
