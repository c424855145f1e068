/*
 * Binds a loading flag and a pull-to-refresh state into a no-argument callback that hands both to
 * triggerRefresh. The flag is fixed at construction, so a changed isLoading needs a new instance.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.material3.pulltorefresh.PullToRefreshState

internal class PointRecordsRefreshAction(
    private val isLoading: Boolean,
    private val pullToRefreshState: PullToRefreshState
) : () -> Unit {
    // Reference to the points sheet's refresh trigger
    override fun invoke() {
        triggerRefresh(isLoading, pullToRefreshState)
    }
}
