/*
 * Draws the standard Material 3 pull-to-refresh indicator for the given state, tinted with
 * primaryColor. Because it is a singleton object, it can be passed directly wherever an indicator
 * slot taking a PullToRefreshState is expected.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable

import com.evrovo.zhengyuanfang.theme.primaryColor

/**
 * 下拉刷新指示器
 */
internal object RefreshListIndicator : @Composable (PullToRefreshState) -> Unit {
    @Composable
    override fun invoke(pullRefreshState: PullToRefreshState) {
        PullToRefreshDefaults.Indicator(
            state = pullRefreshState,
            color = primaryColor
        )
    }
}
