/*
 * Renders a sheet filled with sample records over a full-screen vertical gradient, anchored bottom
 * centre. The selected tab lives in remembered state. The tab callback writes it through
 * setSubscriptionTab, and the next recomposition reads it back through subscriptionTabValue. Tab
 * switching therefore works, while every refresh, load-more, close and open-member callback does
 * nothing.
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

internal object SubscriptionPurchaseSheetPreviewContent : @Composable () -> Unit {
    private fun subscriptionTabValue(state: MutableState<DialogUCSubscriptionTab>): DialogUCSubscriptionTab {
        return state.value
    }

    @Composable
    override fun invoke() {
        // Starts on the Purchase tab. remember keeps the chosen tab across recompositions of this
        // content.
        val tabState = remember { mutableStateOf(DialogUCSubscriptionTab.Purchase) }
        val bgModifier = Modifier.fillMaxSize().background(brush = Brush.verticalGradient(colors = listOf(Color(color = 4294178038L), Color(color = 4293257195L))))
        Box(modifier = bgModifier, contentAlignment = Alignment.BottomCenter) {
            // Both loading flags are false and both has-more flags true, so each list shows sample
            // records in its idle, more-available state.
            SubscriptionPurchaseSheet(selectedTab = subscriptionTabValue(tabState), subscriptionRecords = sampleSubscriptionRecords, purchaseRecords = samplePurchaseRecords, subscriptionLoading = false, subscriptionHasMore = true, purchaseLoading = false, purchaseHasMore = true, onTabChange = { setSubscriptionTab(tabState, it) }, onSubscriptionRefresh = {}, onSubscriptionLoadMore = {}, onPurchaseRefresh = {}, onPurchaseLoadMore = {}, onCloseTap = {}, onOpenMemberTap = {})
        }
    }

    /**
     * Assigning state.value schedules recomposition, and that pass hands the new tab to the sheet.
     */
    private fun setSubscriptionTab(state: MutableState<DialogUCSubscriptionTab>, tab: DialogUCSubscriptionTab) {
        state.value = tab
    }
}
