/*
 * Renders the subscription list's last item: a full-width, centred message 60.w below the records.
 * It shows a loading text while the pull-to-refresh state is refreshing or the caller's isLoading
 * flag is set, and otherwise a no-more-content prompt. A ripple-free tap runs
 * SubscriptionRecordsRefreshAction, which is built from the same two inputs.
 */
package com.evrovo.zhengyuanfang.widgets

import com.evrovo.zhengyuanfang.utils.noRippleClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

// Footer item of the subscription list; tapping it triggers a refresh
@OptIn(ExperimentalMaterial3Api::class)
internal class SubscriptionRecordsFooter(
    val isLoading: Boolean,
    val pullToRefreshState: PullToRefreshState
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 60.w)
                .noRippleClickable(
                    remember(isLoading, pullToRefreshState) {
                        // The action is rebuilt only when isLoading or the state object changes.
                        // Recompositions with equal inputs reuse one click handler, and the
                        // handler always sees the current pair.
                        SubscriptionRecordsRefreshAction(isLoading, pullToRefreshState)
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // Either source alone counts as loading. For example, isRefreshing true with isLoading
            // false still shows the loading text.
            if (pullToRefreshState.isRefreshing || isLoading) {
                Text(
                    text = "加载中...",
                    color = Color(0xFF666666),
                    fontSize = 24.spa,
                    fontWeight = FontWeight.Normal
                )
            } else {
                // Reached only when neither flag is set. This text and a loading-time tap both go
                // to the same remembered action.
                Text(
                    text = "没有内容了，点击刷新",
                    color = Color(0xFF666666),
                    fontSize = 24.spa,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
