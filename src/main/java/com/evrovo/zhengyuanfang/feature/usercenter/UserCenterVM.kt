/*
 * Backs a user-center screen: it picks an identity-verification tip from the user's auth status,
 * asks for location permission, and drives three paged sheets for credit details, subscriptions
 * and purchase orders. Each list is Compose state paired with a private page counter and loading
 * and has-more flags. The show, tab, filter, refresh and load-more entry points all funnel into
 * one private loader per list. Each loader fetches 20 items from UserRemoteRepo, replaces the list
 * on page 1 or appends otherwise, and derives has-more from page size and total. Only the credit
 * loader tags its requests, so that results for an old filter are dropped.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import com.hjq.permissions.XXPermissions
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.BaseVM
import com.evrovo.zhengyuanfang.base.isOk
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo
import com.evrovo.zhengyuanfang.repo.resp.CreditDetailItem
import com.evrovo.zhengyuanfang.repo.resp.OrderItem
import com.evrovo.zhengyuanfang.repo.resp.SubscriptionItem
import com.evrovo.zhengyuanfang.utils.isFeatureEnabled
import com.evrovo.zhengyuanfang.widgets.DialogUCPointRecord
import com.evrovo.zhengyuanfang.widgets.DialogUCPointsFilter
import com.evrovo.zhengyuanfang.widgets.DialogUCPurchaseRecord
import com.evrovo.zhengyuanfang.widgets.DialogUCSubscriptionRecord
import com.evrovo.zhengyuanfang.widgets.DialogUCSubscriptionTab
import kotlinx.coroutines.delay
import javax.inject.Inject

@HiltViewModel
class UserCenterVM @Inject constructor(
    private val userRemoteRepo: UserRemoteRepo
) : BaseVM() {

    val showPointsDialog = mutableStateOf(false)
    val showAuthTipDialog = mutableStateOf(false)
    val showAuthTipDialogTitle = mutableStateOf("")
    val showAuthTipDialogContent = mutableStateOf("")

    val selectedFilter = mutableStateOf(DialogUCPointsFilter.All)
    val creditRecords = mutableStateOf<List<DialogUCPointRecord>>(emptyList())
    /**
     * Last page actually applied to creditRecords; it only advances on success, so a failed
     * load-more asks for the same next page again.
     */
    private var currentPage = 1
    private var creditsRequest = 0 // 最近一次积分明细请求，筛选切换后旧请求的结果作废
    val hasMore = mutableStateOf(true)
    val isLoading = mutableStateOf(false)

    val showSubscriptionDialog = mutableStateOf(false)
    val selectedSubscriptionTab = mutableStateOf(DialogUCSubscriptionTab.Subscription)
    val subscriptionRecords = mutableStateOf<List<DialogUCSubscriptionRecord>>(emptyList())
    val purchaseRecords = mutableStateOf<List<DialogUCPurchaseRecord>>(emptyList())
    private var subscriptionPage = 1
    val subscriptionHasMore = mutableStateOf(true)
    val subscriptionLoading = mutableStateOf(false)
    private var purchasePage = 1
    val purchaseHasMore = mutableStateOf(true)
    val purchaseLoading = mutableStateOf(false)


    /**
     * Reloads the user state, then sets the title and content for the tip dialog per auth status;
     * a null state or any status not listed shows nothing.
     */
    fun showAuthDialogIfNeed(){
        safeLaunch {
            val resp = App.gvm().loadUserState()
            val userState = resp.data
            when(userState?.user_auth_status){
                -1->{
                    //认证失败,请重新认证
                    showAuthTipDialogTitle.value = "身份核验未通过"
                    showAuthTipDialogContent.value = ""
                    showAuthTipDialog.value = true
                    // Keeps the failure tip on screen for 2000 ms before the global confirm dialog
                    // is raised.
                    delay(2000)
                    App.tip().showMedCfmDialog.value = true
                }
                0->{
                    //去认证
                    App.tip().showMedCfmDialog.value = true
                }
                1->{
                    //已通过
                    showAuthTipDialogTitle.value = "已认证成功"
                    showAuthTipDialogContent.value = ""
                    showAuthTipDialog.value = true
                }
                2,3,5->{
                    showAuthTipDialog.value = true
                    showAuthTipDialogTitle.value = "资质提交成功"
                    showAuthTipDialogContent.value = "我们将尽快核验您的身份\n请耐心等待"
                }
            }

        }
    }
    /**
     * When the profile_invite_friends flag is off it returns at once and callback is never
     * invoked.
     */
    fun requestLocalPermission(activity: Activity,callback: (Boolean)->Unit){
        if (!isFeatureEnabled("profile_invite_friends")) return
        // The global location-permission dialog flag is raised before the system request starts.
        App.tip().showPermissionDialogLocation.value = true
        XXPermissions.with(activity)
            .permission("android.permission.ACCESS_FINE_LOCATION")
            .request(LocationPermissionCallback(callback))
    }

    /**
     * Not logged in sends the user to /login; logged in but with an auth status other than 1
     * returns silently.
     */
    fun showPointsSheet() {
        if (!App.gvm().isLoggedIn.value) {
            App.gvm().router()?.nav("/login")
            return
        }
        val userState = App.gvm().userState.value
        if (userState?.user_auth_status != 1) {
            return
        }
        showPointsDialog.value = true
        // Loads only when nothing is cached, so reopening keeps the pages already fetched; an
        // empty server result triggers a new load on every open.
        if (creditRecords.value.isEmpty()) {
            loadCreditsDetail()
        }
    }

    fun hidePointsSheet() {
        showPointsDialog.value = false
    }

    /**
     * Uses the same login and auth gate as showPointsSheet, then selects tab before making the
     * sheet visible.
     */
    fun showSubscriptionSheet(tab: DialogUCSubscriptionTab) {
        if (!App.gvm().isLoggedIn.value) {
            App.gvm().router()?.nav("/login")
            return
        }
        val userState = App.gvm().userState.value
        if (userState?.user_auth_status != 1) {
            return
        }
        selectedSubscriptionTab.value = tab
        showSubscriptionDialog.value = true
        when (tab) {
            DialogUCSubscriptionTab.Subscription -> {
                if (subscriptionRecords.value.isEmpty()) {
                    loadSubscriptions()
                }
            }
            DialogUCSubscriptionTab.Purchase -> {
                if (purchaseRecords.value.isEmpty()) {
                    loadPurchases()
                }
            }
        }
    }

    fun hideSubscriptionSheet() {
        showSubscriptionDialog.value = false
    }

    /**
     * Re-selecting the current tab does nothing; switching loads only an empty list, so each tab
     * keeps its own pages.
     */
    fun onSubscriptionTabChange(tab: DialogUCSubscriptionTab) {
        if (selectedSubscriptionTab.value == tab) return
        selectedSubscriptionTab.value = tab
        when (tab) {
            DialogUCSubscriptionTab.Subscription -> {
                if (subscriptionRecords.value.isEmpty()) {
                    loadSubscriptions()
                }
            }
            DialogUCSubscriptionTab.Purchase -> {
                if (purchaseRecords.value.isEmpty()) {
                    loadPurchases()
                }
            }
        }
    }

    /**
     * Resets paging and clears the list, so the default page argument resolves to 1; an in-flight
     * request is not cancelled but becomes stale through creditsRequest.
     */
    fun onFilterChange(filter: DialogUCPointsFilter) {
        if (selectedFilter.value == filter) return
        selectedFilter.value = filter
        currentPage = 1
        hasMore.value = true
        creditRecords.value = emptyList()
        loadCreditsDetail()
    }

    /**
     * With currentPage 2 this requests page 3; currentPage itself changes only once that page
     * arrives.
     */
    fun loadMore() {
        if (isLoading.value || !hasMore.value) return
        loadCreditsDetail(currentPage + 1)
    }

    /**
     * Keeps the visible list until page 1 returns, then replaces it.
     */
    fun refresh() {
        if (isLoading.value) return
        currentPage = 1
        hasMore.value = true
        loadCreditsDetail(1)
    }

    private fun loadCreditsDetail(page: Int = currentPage) {
        // The counter is bumped before launching, so a later call invalidates this one even before
        // either coroutine runs.
        val request = ++creditsRequest
        safeLaunch {
            isLoading.value = true
            try {
                // Income maps to type 1 and Expense to type 2; All sends no type.
                val type = when (selectedFilter.value) {
                    DialogUCPointsFilter.Income -> 1
                    DialogUCPointsFilter.Expense -> 2
                    DialogUCPointsFilter.All -> null
                }
                val resp = userRemoteRepo.getCreditsDetail(type, page, 20)
                // Stale, failed or empty-bodied responses change neither the list nor the paging
                // state.
                if (request == creditsRequest && resp.isOk && resp.data != null) {
                    val newItems = resp.data.items?.map { it.toDialogRecord() } ?: emptyList()
                    if (page == 1) {
                        creditRecords.value = newItems
                    } else {
                        creditRecords.value = creditRecords.value + newItems
                    }
                    currentPage = page
                    // With page_size 20 and total 45, page 2 gives 40 < 45 and more remain, while
                    // page 3 gives 60 < 45 and stops. A missing total counts as 0, which ends
                    // paging.
                    hasMore.value = currentPage * (resp.data.page_size ?: 20) < (resp.data.total ?: 0)
                }
            } finally {
                // Only the newest request clears the flag, so an older one finishing cannot hide
                // the spinner of a newer load.
                if (request == creditsRequest) isLoading.value = false
            }
        }
    }

    /**
     * Sign comes from isIncome and a null credits shows as 0; for example, 30 spent becomes "-30".
     */
    private fun CreditDetailItem.toDialogRecord(): DialogUCPointRecord {
        val credits = this.credits ?: 0
        val isIncome = this.isIncome
        val prefix = if (isIncome) "+" else "-"
        return DialogUCPointRecord(
            title = this.displayTitle,
            time = this.created_at ?: "",
            amount = "$prefix$credits",
            isIncome = isIncome
        )
    }

    fun refreshSubscriptions() {
        if (subscriptionLoading.value) return
        subscriptionPage = 1
        subscriptionHasMore.value = true
        loadSubscriptions(1)
    }

    fun loadMoreSubscriptions() {
        if (subscriptionLoading.value || !subscriptionHasMore.value) return
        loadSubscriptions(subscriptionPage + 1)
    }

    /**
     * Same replace-or-append scheme as loadCreditsDetail, but without a request counter. Only
     * refreshSubscriptions and loadMoreSubscriptions skip while subscriptionLoading is set.
     */
    private fun loadSubscriptions(page: Int = subscriptionPage) {
        safeLaunch {
            subscriptionLoading.value = true
            try {
                val resp = userRemoteRepo.getSubscriptions(page, 20)
                if (resp.isOk && resp.data != null) {
                    val newItems = resp.data.items?.map { it.toDialogRecord() } ?: emptyList()
                    if (page == 1) {
                        subscriptionRecords.value = newItems
                    } else {
                        subscriptionRecords.value = subscriptionRecords.value + newItems
                    }
                    subscriptionPage = page
                    subscriptionHasMore.value = subscriptionPage * (resp.data.page_size ?: 20) < (resp.data.total ?: 0)
                }
            } finally {
                // Cleared in finally, so an error still allows the next refresh or load-more.
                subscriptionLoading.value = false
            }
        }
    }

    /**
     * A null product_chn_name gives an empty title; begin_at and end_at are placed as-is into the
     * validity line.
     */
    private fun SubscriptionItem.toDialogRecord(): DialogUCSubscriptionRecord {
        return DialogUCSubscriptionRecord(
            title = this.product_chn_name ?: "",
            validityText = "有效期：${this.begin_at} ~ ${this.end_at}"
        )
    }

    /**
     * Page 1 replaces purchaseRecords only once it succeeds; until then the old rows stay.
     */
    fun refreshPurchases() {
        if (purchaseLoading.value) return
        purchasePage = 1
        purchaseHasMore.value = true
        loadPurchases(1)
    }

    fun loadMorePurchases() {
        if (purchaseLoading.value || !purchaseHasMore.value) return
        loadPurchases(purchasePage + 1)
    }

    /**
     * Mirrors loadSubscriptions with getOrders, using purchasePage and the purchase flags.
     */
    private fun loadPurchases(page: Int = purchasePage) {
        safeLaunch {
            purchaseLoading.value = true
            try {
                val resp = userRemoteRepo.getOrders(page, 20)
                if (resp.isOk && resp.data != null) {
                    val newItems = resp.data.items?.map { it.toDialogRecord() } ?: emptyList()
                    if (page == 1) {
                        purchaseRecords.value = newItems
                    } else {
                        purchaseRecords.value = purchaseRecords.value + newItems
                    }
                    purchasePage = page
                    purchaseHasMore.value = purchasePage * (resp.data.page_size ?: 20) < (resp.data.total ?: 0)
                }
            } finally {
                purchaseLoading.value = false
            }
        }
    }

    /**
     * Null order strings become empty, while amount and status come from OrderItem's own
     * amountYuan and statusText.
     */
    private fun OrderItem.toDialogRecord(): DialogUCPurchaseRecord {
        return DialogUCPurchaseRecord(
            title = this.product_chn_name ?: "",
            orderNo = this.order_no ?: "",
            payTime = this.payed_at ?: "",
            amount = this.amountYuan,
            status = this.statusText
        )
    }
}
