/*
 * Packs a sheet's whole state into one object that can be used as box-scoped composable content.
 * That state is the selected tab, both record lists, and each list's loading and has-more flags,
 * plus seven callbacks. Invoking it forwards every captured value unchanged to
 * SubscriptionPurchaseSheet. The dialog host therefore receives the complete sheet as a single
 * value instead of rebuilding the argument list itself.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * All values are fixed at construction, and invoke reads only these fields. Showing a different
 * tab, list or flag therefore needs a new instance.
 */
internal class SubscriptionPurchaseDialogContent(
    private val selectedTab: DialogUCSubscriptionTab,
    private val subscriptionRecords: List<DialogUCSubscriptionRecord>,
    private val purchaseRecords: List<DialogUCPurchaseRecord>,
    private val subscriptionLoading: Boolean,
    private val subscriptionHasMore: Boolean,
    private val purchaseLoading: Boolean,
    private val purchaseHasMore: Boolean,
    private val onTabChange: (DialogUCSubscriptionTab) -> Unit,
    private val onSubscriptionRefresh: () -> Unit,
    private val onSubscriptionLoadMore: () -> Unit,
    private val onPurchaseRefresh: () -> Unit,
    private val onPurchaseLoadMore: () -> Unit,
    private val onCloseTap: () -> Unit,
    private val onOpenMemberTap: () -> Unit
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // The BoxScope argument is ignored. The sheet is emitted directly with the captured
        // values, in the same order the constructor takes them.
        SubscriptionPurchaseSheet(
            selectedTab = selectedTab,
            subscriptionRecords = subscriptionRecords,
            purchaseRecords = purchaseRecords,
            subscriptionLoading = subscriptionLoading,
            subscriptionHasMore = subscriptionHasMore,
            purchaseLoading = purchaseLoading,
            purchaseHasMore = purchaseHasMore,
            onTabChange = onTabChange,
            onSubscriptionRefresh = onSubscriptionRefresh,
            onSubscriptionLoadMore = onSubscriptionLoadMore,
            onPurchaseRefresh = onPurchaseRefresh,
            onPurchaseLoadMore = onPurchaseLoadMore,
            onCloseTap = onCloseTap,
            onOpenMemberTap = onOpenMemberTap
        )
    }
}
