/*
 * Packages a loading flag and pull-to-refresh state as a no-argument callback that passes both to
 * subscriptionRecordsTriggerRefresh.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState

@OptIn(ExperimentalMaterial3Api::class)
internal class SubscriptionRecordsRefreshAction(
    val isLoading: Boolean,
    val pullToRefreshState: PullToRefreshState
) : () -> Unit {
    /**
     * isLoading is fixed when the object is built, so a later call reuses that value.
     */
    override fun invoke() = subscriptionRecordsTriggerRefresh(isLoading, pullToRefreshState)
}
