/*
 * Composables for the user-center overlays: a points ledger, subscription and purchase records, a
 * tip card, a medical-identity step (an embedded H5 page or a native form) and an invitation-code
 * card. The Points, SubscriptionPurchase, Tip and CompleteInfo wrappers place their content in
 * DialogMaskBox, whose tap goes to the wrapper's dismiss or mask callback. sheetBody and the
 * cards' empty click handlers keep taps inside from reaching it. The record lists share
 * RefreshList: a pull or a footer tap starts refreshing, RefreshList calls onRefresh, and the
 * caller ends the spinner by setting isLoading false. Reaching the last row calls onLoadMore.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.cons.URL_PAY_H5_BASE
import com.evrovo.zhengyuanfang.feature.webview.WebV2Page
import com.evrovo.zhengyuanfang.theme.ZyfTheme
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.noRippleClickable
import com.evrovo.zhengyuanfang.utils.roundedBackground
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

// ============================================================
// 个人中心弹层：积分明细、订阅/购买记录、提示、完善信息、邀请码
// ============================================================

// 占位文字颜色
val DialogPlaceholderColor = Color(0xFF9CA3AF)

// 医学身份认证（完善信息）H5 页
private const val URL_COMPLETE_INFO_H5 = URL_PAY_H5_BASE + "mobile/certification"

// 省市节点
data class PCAreaNode(val name: String, val children: List<PCAreaNode> = emptyList())

// 省市数据
internal val pcAreaNodes: List<PCAreaNode> = emptyList()

// 半透明遮罩，点击遮罩回调 onMaskTap
@Composable
fun DialogMaskBox(
    onMaskTap: () -> Unit,
    contentAlignment: Alignment = Alignment.BottomCenter,
    content: @Composable BoxScope.() -> Unit
) {
    /**
     * Fills the screen with a 50% black scrim, and any tap the content does not consume calls
     * onMaskTap. Sheets sit at the bottom by default; DialogUCTip passes Center.
     */
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .noRippleClickable(onMaskTap),
        contentAlignment = contentAlignment,
        content = content
    )
}

// 底部弹层主体（白底上圆角，拦截点击）
@Composable
private fun Modifier.sheetBody(): Modifier = this
    .fillMaxWidth()
    .background(Color.White, RoundedCornerShape(topStart = 40.w, topEnd = 40.w))
    .noRippleClickable {}

/**
 * Title row 112.w high. The title takes all the width left of the close icon, so the icon stays at
 * the right edge however long the title is.
 */
@Composable
private fun SheetHeader(title: String, onCloseTap: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(112.w),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color(0xFF111827),
            fontSize = 34.spa,
            fontWeight = FontWeight.Bold
        )
        CloseIcon(onCloseTap)
    }
}

/**
 * Close icon 44.w square, labelled '关闭' for accessibility. The whole icon is the tap target, with
 * no ripple.
 */
@Composable
private fun CloseIcon(onCloseTap: () -> Unit) {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = "关闭",
        tint = Color(0xFF6A7282),
        modifier = Modifier.size(44.w).noRippleClickable(onCloseTap)
    )
}

// 下拉刷新 + 滑到底部加载更多的列表
@Composable
private fun RefreshList(
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    content: LazyListScope.(PullToRefreshState) -> Unit
) {
    // The pull state drives the indicator and isRefreshing; listState feeds the end-of-list check
    // below.
    val state = rememberPullToRefreshState()
    val listState = rememberLazyListState()
    // While refreshing, this effect is in the composition and runs onRefresh once. It launches
    // again only after isRefreshing has gone false and back to true, so one pull or footer tap
    // gives one onRefresh call.
    if (state.isRefreshing) {
        LaunchedEffect(true) { onRefresh() }
    }
    // Ends the spinner whenever isLoading becomes false, and also on first composition. The caller
    // must move isLoading to true and back to false for each refresh; if it stays false this
    // effect does not run again and the indicator keeps spinning.
    LaunchedEffect(isLoading) {
        if (!isLoading) state.endRefresh()
    }
    // derivedStateOf recomputes on each layout but changes reachedEnd only when the boolean flips,
    // so ordinary scrolling does not recompose this list.
    val reachedEnd by remember {
        derivedStateOf {
            val info = listState.layoutInfo
            // E.g. a top spacer, 3 rows and a footer make 5 items, and this turns true once index
            // 4 is the last visible item. Every caller adds a top spacer, so with no records and
            // no footer the spacer alone counts as the end.
            info.totalItemsCount > 0 && info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
        }
    }
    // Fires only when reachedEnd changes to true. While it stays true, e.g. when appended rows
    // still fit on screen, onLoadMore is not called again.
    LaunchedEffect(reachedEnd) {
        if (reachedEnd) onLoadMore()
    }
    // clipToBounds stops the indicator, which is pulled down from the top, from drawing outside
    // the list, and nestedScroll lets list overscroll drive the pull gesture.
    Box(modifier = modifier.fillMaxWidth().clipToBounds().nestedScroll(state.nestedScrollConnection)) {
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // Callers add the rows and may read the pull state, as the footers do for their text
            // and tap.
            content(state)
        }
        // Drawing of the indicator is delegated to RefreshListIndicator, with the same state.
        PullToRefreshContainer(
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
            indicator = { RefreshListIndicator(it) }
        )
    }
}

// 列表底部：点击刷新
fun triggerRefresh(isLoading: Boolean, state: PullToRefreshState) {
    // Starts a refresh only when nothing is loading and no refresh is running. Setting
    // isRefreshing makes RefreshList call onRefresh, so a footer tap acts like a pull.
    if (!isLoading && !state.isRefreshing) state.startRefresh()
}

/**
 * Behaves exactly like triggerRefresh, under the subscription list's name.
 */
fun subscriptionRecordsTriggerRefresh(isLoading: Boolean, state: PullToRefreshState) =
    triggerRefresh(isLoading, state)

/**
 * Footer tap handler that captures isLoading at construction. A new instance is needed whenever
 * isLoading changes, or triggerRefresh checks an old value.
 */
internal class PurchaseRecordsRefreshAction(
    private val isLoading: Boolean,
    private val pullToRefreshState: PullToRefreshState
) : () -> Unit {
    override fun invoke() = triggerRefresh(isLoading, pullToRefreshState)
}

// ==================== 积分明细 ====================

@Composable
fun DialogUCPoints(
    totalPoints: String,
    selectedFilter: DialogUCPointsFilter,
    records: List<DialogUCPointRecord>,
    isLoading: Boolean,
    hasMore: Boolean,
    onFilterChanged: (DialogUCPointsFilter) -> Unit = PointsDialogFilterChangeNoop,
    onRefresh: () -> Unit = PointsDialogRefreshNoop,
    onLoadMore: () -> Unit = PointsDialogLoadMoreNoop,
    onDismiss: () -> Unit = PointsDialogDismissNoop,
    onCloseClick: () -> Unit = PointsDialogCloseNoop,
    onGetPointsClick: () -> Unit = PointsDialogGetPointsNoop
) {
    // The scrim tap calls onDismiss. The sheet comes from PointsDialogContent, invoked with this
    // BoxScope, and the close button's callback is passed separately as onCloseClick.
    DialogMaskBox(
        onMaskTap = onDismiss,
        content = {
            PointsDialogContent(
                totalPoints, selectedFilter, records, isLoading, hasMore,
                onFilterChanged, onRefresh, onLoadMore, onCloseClick, onGetPointsClick
            )(this)
        }
    )
}

/**
 * Points ledger sheet, fixed at 1100.w tall: a header, the current balance, the filter chips, and
 * a RefreshList above the bottom button.
 */
@Composable
fun PointsSheet(
    points: String,
    selectedFilter: DialogUCPointsFilter,
    records: List<DialogUCPointRecord>,
    isLoading: Boolean,
    hasMore: Boolean,
    onFilterChange: (DialogUCPointsFilter) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onCloseTap: () -> Unit,
    onOpenMemberTap: () -> Unit
) {
    Column(modifier = Modifier.sheetBody().height(1100.w).padding(horizontal = 40.w, vertical = 20.w)) {
        SheetHeader("积分明细", onCloseTap)
        Text(text = "当前积分", color = Color(0xFF6A7282), fontSize = 26.spa)
        Text(text = points, color = Color(0xFF111827), fontSize = 56.spa, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(24.w))
        // 筛选：全部 / 消耗 / 收入
        Row(horizontalArrangement = Arrangement.spacedBy(20.w)) {
            // One chip per DialogUCPointsFilter entry, in declaration order. The chip equal to
            // selectedFilter gets primaryColor with white text, the others grey. A tap only
            // reports the filter; the highlight moves when the caller passes the new
            // selectedFilter.
            DialogUCPointsFilter.entries.forEach { filter ->
                val selected = filter == selectedFilter
                Text(
                    text = filter.label,
                    modifier = Modifier
                        .roundedBackground(if (selected) primaryColor else Color(0xFFF3F4F6), 100.w)
                        .noRippleClickable { onFilterChange(filter) }
                        .padding(horizontal = 32.w, vertical = 10.w),
                    color = if (selected) Color.White else Color(0xFF364153),
                    fontSize = 26.spa
                )
            }
        }
        // weight(1f) gives the list the space between the chips and the button, so the button
        // stays in place however many records there are.
        RefreshList(isLoading, onRefresh, onLoadMore, Modifier.weight(1f)) { state ->
            item { SheetListTopSpacer(this) }
            items(records) { record -> PointRecordRow(record) }
            // The footer shows while a page loads or when no more pages remain. The footer is
            // itself the last item, so scrolling to it still calls onLoadMore even when hasMore is
            // false.
            if (isLoading || !hasMore) {
                item {
                    // The tap handler is remembered with isLoading and state as keys, so a changed
                    // isLoading yields a new PointRecordsRefreshAction.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 60.w)
                            .noRippleClickable(remember(isLoading, state) { PointRecordsRefreshAction(isLoading, state) }),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows '加载中...' while a pull or a page load runs; otherwise '没有内容了，点击刷新'
                        // invites a tap to reload.
                        Text(
                            text = if (state.isRefreshing || isLoading) "加载中..." else "没有内容了，点击刷新",
                            color = Color(0xFF666666),
                            fontSize = 24.spa
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(20.w))
        // Always shown below the list; its tap goes to onOpenMemberTap.
        PrimaryButton(title = "获取积分", onClick = onOpenMemberTap)
    }
}

/**
 * One ledger line: the title (clipped to one line) and the time on the left, the amount on the
 * right. Income amounts are orange and the others dark grey. The amount is shown as given, so a
 * sign such as '+1000' must come from the record.
 */
@Composable
private fun PointRecordRow(record: DialogUCPointRecord) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 20.w),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = record.title, color = Color(0xFF111827), fontSize = 28.spa, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(8.w))
            Text(text = record.time, color = Color(0xFF9CA3AF), fontSize = 24.spa)
        }
        Text(
            text = record.amount,
            color = if (record.isIncome) Color(0xFFFF7A00) else Color(0xFF364153),
            fontSize = 32.spa,
            fontWeight = FontWeight.Medium
        )
    }
}

// ==================== 订阅 / 购买记录 ====================

@Composable
fun DialogUCSubscriptionPurchase(
    selectedTab: DialogUCSubscriptionTab,
    subscriptionRecords: List<DialogUCSubscriptionRecord>,
    purchaseRecords: List<DialogUCPurchaseRecord>,
    subscriptionLoading: Boolean,
    subscriptionHasMore: Boolean,
    purchaseLoading: Boolean,
    purchaseHasMore: Boolean,
    onTabChanged: (DialogUCSubscriptionTab) -> Unit = SubscriptionPurchaseDialogTabChangeNoop,
    onSubscriptionRefresh: () -> Unit = SubscriptionPurchaseDialogSubscriptionRefreshNoop,
    onSubscriptionLoadMore: () -> Unit = SubscriptionPurchaseDialogSubscriptionLoadMoreNoop,
    onPurchaseRefresh: () -> Unit = SubscriptionPurchaseDialogPurchaseRefreshNoop,
    onPurchaseLoadMore: () -> Unit = SubscriptionPurchaseDialogPurchaseLoadMoreNoop,
    onDismiss: () -> Unit = SubscriptionPurchaseDialogDismissNoop,
    onCloseClick: () -> Unit = SubscriptionPurchaseDialogCloseNoop,
    onGetBuyClick: () -> Unit = SubscriptionPurchaseDialogGetBuyNoop
) {
    // As with points, the scrim tap calls onDismiss, and the content is
    // SubscriptionPurchaseDialogContent invoked with this BoxScope.
    DialogMaskBox(
        onMaskTap = onDismiss,
        content = {
            SubscriptionPurchaseDialogContent(
                selectedTab, subscriptionRecords, purchaseRecords,
                subscriptionLoading, subscriptionHasMore, purchaseLoading, purchaseHasMore,
                onTabChanged, onSubscriptionRefresh, onSubscriptionLoadMore,
                onPurchaseRefresh, onPurchaseLoadMore, onCloseClick, onGetBuyClick
            )(this)
        }
    )
}

/**
 * Two-tab records sheet, 1100.w tall: the tab headers with the close icon, the selected tab's
 * list, then the member button. Each tab has its own records, loading and hasMore flags and
 * callbacks, so the two tabs' paging never mixes.
 */
@Composable
fun SubscriptionPurchaseSheet(
    selectedTab: DialogUCSubscriptionTab,
    subscriptionRecords: List<DialogUCSubscriptionRecord>,
    purchaseRecords: List<DialogUCPurchaseRecord>,
    subscriptionLoading: Boolean,
    subscriptionHasMore: Boolean,
    purchaseLoading: Boolean,
    purchaseHasMore: Boolean,
    onTabChange: (DialogUCSubscriptionTab) -> Unit,
    onSubscriptionRefresh: () -> Unit,
    onSubscriptionLoadMore: () -> Unit,
    onPurchaseRefresh: () -> Unit,
    onPurchaseLoadMore: () -> Unit,
    onCloseTap: () -> Unit,
    onOpenMemberTap: () -> Unit
) {
    Column(modifier = Modifier.sheetBody().height(1100.w).padding(horizontal = 40.w, vertical = 20.w)) {
        // 选项卡：订阅记录 / 购买记录
        Row(
            modifier = Modifier.fillMaxWidth().height(112.w),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The selected tab is bold, dark and 34.spa; the other is normal, grey and 30.spa. A
            // tap only reports the tab through onTabChange.
            DialogUCSubscriptionTab.entries.forEach { tab ->
                val selected = tab == selectedTab
                Text(
                    text = tab.label,
                    modifier = Modifier.padding(end = 48.w).noRippleClickable { onTabChange(tab) },
                    color = if (selected) Color(0xFF111827) else Color(0xFF9CA3AF),
                    fontSize = if (selected) 34.spa else 30.spa,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                )
            }
            // Pushes the close icon to the right edge, after the tabs.
            Spacer(Modifier.weight(1f))
            CloseIcon(onCloseTap)
        }
        // Only the selected tab's list is composed, so switching tabs creates a new RefreshList
        // with fresh pull and scroll states.
        when (selectedTab) {
            DialogUCSubscriptionTab.Subscription -> DialogUCSubscriptionRecordsContent(
                subscriptionRecords, subscriptionLoading, subscriptionHasMore,
                onSubscriptionRefresh, onSubscriptionLoadMore, Modifier.weight(1f)
            )
            DialogUCSubscriptionTab.Purchase -> DialogUCPurchaseRecordsContent(
                purchaseRecords, purchaseLoading, purchaseHasMore,
                onPurchaseRefresh, onPurchaseLoadMore, Modifier.weight(1f)
            )
        }
        Spacer(Modifier.height(20.w))
        PrimaryButton(title = "开通会员", onClick = onOpenMemberTap)
    }
}

/**
 * Subscription list: a top spacer, one card per record, and a footer under the same loading and
 * hasMore rule as the points list.
 */
@Composable
private fun DialogUCSubscriptionRecordsContent(
    records: List<DialogUCSubscriptionRecord>,
    isLoading: Boolean,
    hasMore: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier
) {
    RefreshList(isLoading, onRefresh, onLoadMore, modifier) { state ->
        item { SheetListTopSpacer(this) }
        items(records) { record -> SubscriptionRecordCard(record) }
        if (isLoading || !hasMore) {
            // SubscriptionRecordsFooter is built from isLoading and the pull state, then invoked
            // with the item scope.
            item { SubscriptionRecordsFooter(isLoading, state)(this) }
        }
    }
}

/**
 * Purchase list with the same layout. Rows are built by index through PurchaseRecordItem, which
 * gets the whole list and is invoked with the item scope and the index.
 */
@Composable
private fun DialogUCPurchaseRecordsContent(
    records: List<DialogUCPurchaseRecord>,
    isLoading: Boolean,
    hasMore: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier
) {
    RefreshList(isLoading, onRefresh, onLoadMore, modifier) { state ->
        item { SheetListTopSpacer(this) }
        // items(records.size) passes each index from 0 to size-1, e.g. 0 and 1 for two purchases.
        items(records.size) { PurchaseRecordItem(records)(this, it) }
        if (isLoading || !hasMore) {
            item { PurchaseRecordsFooter(isLoading, state)(this) }
        }
    }
}

/**
 * Card with the subscription title and its validity text, e.g. '有效期：2025-01-01 ~ 2025-12-31',
 * shown as given.
 */
@Composable
private fun SubscriptionRecordCard(record: DialogUCSubscriptionRecord) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.w)
            .roundedBackground(Color(0xFFF7F8FA), 24.w)
            .padding(28.w)
    ) {
        Text(text = record.title, color = Color(0xFF111827), fontSize = 30.spa, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(12.w))
        Text(text = record.validityText, color = Color(0xFF6A7282), fontSize = 24.spa)
    }
}

/**
 * Purchase card: the title (one line, ellipsis) with the status at the right, then the order
 * number, then the pay time with the amount. This card adds the '订单编号：' and '支付时间：' labels; the
 * amount is shown as given.
 */
@Composable
fun PurchaseRecordCard(record: DialogUCPurchaseRecord) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.w)
            .roundedBackground(Color(0xFFF7F8FA), 24.w)
            .padding(28.w)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = record.title,
                modifier = Modifier.weight(1f),
                color = Color(0xFF111827),
                fontSize = 30.spa,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(text = record.status, color = primaryColor, fontSize = 24.spa)
        }
        Spacer(Modifier.height(12.w))
        Text(text = "订单编号：${record.orderNo}", color = Color(0xFF6A7282), fontSize = 24.spa)
        Spacer(Modifier.height(8.w))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "支付时间：${record.payTime}", modifier = Modifier.weight(1f), color = Color(0xFF6A7282), fontSize = 24.spa)
            Text(text = record.amount, color = Color(0xFF111827), fontSize = 30.spa, fontWeight = FontWeight.Medium)
        }
    }
}

// ==================== 提示 ====================

@Composable
fun DialogUCTip(
    title: String?,
    message: String,
    button: String? = null,
    onConfirm: () -> Unit = TipDialogConfirmNoop,
    onDismiss: () -> Unit = TipDialogDismissNoop
) {
    // Centred instead of bottom-aligned. A scrim tap calls onDismiss, while the content's confirm
    // goes to onConfirm through TipDialogContent.
    DialogMaskBox(
        onMaskTap = onDismiss,
        contentAlignment = Alignment.Center,
        content = { TipDialogContent(title, message, button, onConfirm)(this) }
    )
}

/**
 * Tip card, 590.w wide; its empty click handler keeps taps off the scrim. The title line is
 * skipped when null or empty, the message when empty, and the button reads '我知道了' when button is
 * null.
 */
@Composable
fun TipCard(title: String?, content: String, button: String?, onConfirmTap: () -> Unit) {
    Column(
        modifier = Modifier
            .width(590.w)
            .roundedBackground(Color.White, 32.w)
            .noRippleClickable {}
            .padding(48.w),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (!title.isNullOrEmpty()) {
            Text(text = title, color = Color(0xFF111827), fontSize = 34.spa, fontWeight = FontWeight.Bold)
        }
        if (content.isNotEmpty()) {
            Spacer(Modifier.height(24.w))
            Text(text = content, color = Color(0xFF6A7282), fontSize = 28.spa, textAlign = TextAlign.Center)
        }
        // The 48.w gap above the button stays even when both texts are skipped.
        Spacer(Modifier.height(48.w))
        PrimaryButton(title = button ?: "我知道了", height = 88.w, onClick = onConfirmTap)
    }
}

// ==================== 医学身份认证（H5） ====================

@Composable
fun DialogUCCompleteInfoSheetWithWebView(
    onDismiss: () -> Unit = CompleteInfoWebDialogDismissNoop
) {
    // H5 调用 closeCurrentPage 时关闭弹层
    LaunchedEffect(Unit) {
        // Collection runs while this sheet is in composition and is cancelled when it leaves; a
        // WebViewShouldClose event calls onDismiss.
        App.gvm().globalEvent.collect(CompleteInfoWebDialogCloseOnWebEvent(onDismiss))
    }
    DialogMaskBox(onMaskTap = onDismiss) {
        // The sheet takes 85% of the scrim's height, and the web page is clipped to the sheet's
        // rounded top corners so it does not paint over them.
        Box(
            modifier = Modifier
                .sheetBody()
                .fillMaxHeight(0.85f)
                .clip(RoundedCornerShape(topStart = 40.w, topEnd = 40.w))
        ) {
            // Loads the certification page under URL_PAY_H5_BASE, embedded and without its own
            // title bar.
            WebV2Page(url = URL_COMPLETE_INFO_H5, enableTitle = false, embedding = true)
        }
    }
}

// ==================== 完善信息（原生表单） ====================

@Composable
fun DialogUCCompleteInfo(
    name: String,
    onNameChange: (String) -> Unit,
    province: String,
    city: String,
    onProvinceChange: (String) -> Unit = CompleteInfoDialogProvinceChangeNoop,
    onCityChange: (String) -> Unit = CompleteInfoDialogCityChangeNoop,
    identity: String,
    onUploadTap: () -> Unit = CompleteInfoDialogUploadNoop,
    onProvinceTap: () -> Unit = CompleteInfoDialogProvinceTapNoop,
    onCityTap: () -> Unit = CompleteInfoDialogCityTapNoop,
    onIdentityTap: () -> Unit = CompleteInfoDialogIdentityTapNoop,
    onSubmitTap: () -> Unit = CompleteInfoDialogSubmitNoop,
    onMaskTap: () -> Unit = CompleteInfoDialogMaskTapNoop
) {
    // The content is a CompleteInfoDialogContent instance rather than a lambda, and it forwards
    // all these values to DialogUCCompleteInfoSheet. The scrim tap calls onMaskTap.
    DialogMaskBox(
        onMaskTap = onMaskTap,
        content = CompleteInfoDialogContent(
            name, onNameChange, province, city, onProvinceChange, onCityChange, identity,
            onUploadTap, onProvinceTap, onCityTap, onIdentityTap, onSubmitTap
        )
    )
}

/**
 * Stateless native form: every value comes in as a parameter and every edit or tap goes out
 * through a callback. Typed text therefore shows only once the caller passes the new name back.
 */
@Composable
fun DialogUCCompleteInfoSheet(
    name: String,
    onNameChange: (String) -> Unit,
    province: String,
    city: String,
    onProvinceChange: (String) -> Unit,
    onCityChange: (String) -> Unit,
    identity: String,
    onUploadTap: () -> Unit,
    onProvinceTap: () -> Unit,
    onCityTap: () -> Unit,
    onIdentityTap: () -> Unit,
    onSubmitTap: () -> Unit
) {
    Column(modifier = Modifier.sheetBody().padding(horizontal = 40.w, vertical = 20.w)) {
        Text(
            text = "完善信息",
            modifier = Modifier.fillMaxWidth().padding(vertical = 24.w),
            color = Color(0xFF111827),
            fontSize = 34.spa,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        FieldLabel("姓名")
        InputField(name, onNameChange, "请输入真实姓名")
        FieldLabel("所在地区")
        // The province and city pickers share the row equally. The city options are the children
        // of the province node whose name equals province, e.g. those of the node named '浙江省'.
        // With no match the list is empty and the dropdown shows its empty row.
        Row(horizontalArrangement = Arrangement.spacedBy(20.w)) {
            // A picked province goes to ProvinceSelectAction, which holds both change callbacks
            // and onProvinceTap.
            DialogUCAreaSelectorField(
                value = province,
                placeholder = "请选择省份",
                options = pcAreaNodes,
                onSelect = ProvinceSelectAction(onProvinceChange, onCityChange, onProvinceTap),
                modifier = Modifier.weight(1f)
            )
            DialogUCAreaSelectorField(
                value = city,
                placeholder = "请选择城市",
                options = pcAreaNodes.firstOrNull { it.name == province }?.children ?: emptyList(),
                onSelect = CitySelectAction(onCityChange, onCityTap),
                modifier = Modifier.weight(1f)
            )
        }
        FieldLabel("身份")
        // Identity has no dropdown here: a tap only calls onIdentityTap, and the shown value comes
        // from identity.
        SelectorBox(identity, "请选择身份", onIdentityTap)
        FieldLabel("资质证明")
        // The whole box is the upload tap target. It always shows the fixed text '点击上传' and no
        // upload state.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.w)
                .roundedBackground(Color(0xFFF3F4F6), 16.w)
                .noRippleClickable(onUploadTap),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "点击上传", color = DialogPlaceholderColor, fontSize = 28.spa)
        }
        Spacer(Modifier.height(48.w))
        PrimaryButton(title = "提交", onClick = onSubmitTap)
    }
}

@Composable
private fun FieldLabel(label: String) {
    Text(
        text = label,
        modifier = Modifier.padding(top = 24.w, bottom = 12.w),
        color = Color(0xFF364153),
        fontSize = 28.spa,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Borderless field on a grey rounded box. The placeholder is drawn under the text only while value
 * is empty, so it disappears with the first character.
 */
@Composable
private fun InputField(value: String, onValueChange: (String) -> Unit, placeholder: String) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        textStyle = TextStyle(color = Color(0xFF111827), fontSize = 28.spa),
        modifier = Modifier.fillMaxWidth().height(88.w).roundedBackground(Color(0xFFF3F4F6), 16.w),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.padding(horizontal = 24.w), contentAlignment = Alignment.CenterStart) {
                if (value.isEmpty()) Text(text = placeholder, color = DialogPlaceholderColor, fontSize = 28.spa)
                innerTextField()
            }
        }
    )
}

/**
 * Read-only picker look: it shows value, or the grey placeholder when value is empty, on one line
 * with a drop-down arrow, and the whole row calls onTap.
 */
@Composable
private fun SelectorBox(value: String, placeholder: String, onTap: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(88.w)
            .roundedBackground(Color(0xFFF3F4F6), 16.w)
            .noRippleClickable(onTap)
            .padding(horizontal = 24.w),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = value.ifEmpty { placeholder },
            modifier = Modifier.weight(1f),
            color = if (value.isEmpty()) DialogPlaceholderColor else Color(0xFF111827),
            fontSize = 28.spa,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null, tint = DialogPlaceholderColor)
    }
}

/**
 * Area picker: a SelectorBox that opens a DropdownMenu anchored in the same Box. Choosing an
 * option closes the menu and reports the node through onSelect.
 */
@Composable
fun DialogUCAreaSelectorField(
    value: String,
    placeholder: String,
    options: List<PCAreaNode>,
    onSelect: (PCAreaNode) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered per field, so the province and city menus open and close independently.
    val expandedState = remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        SelectorBox(value, placeholder, { expandedState.value = true })
        // A tap outside the menu or a back press closes it through onDismissRequest.
        DropdownMenu(expanded = expandedState.value, onDismissRequest = { expandedState.value = false }) {
            // With no options, a single row with NoAreaOptionsText and a do-nothing click is
            // shown, so the open menu is never blank.
            if (options.isEmpty()) {
                DropdownMenuItem(text = NoAreaOptionsText, onClick = AreaSelectorEmptyOptionNoop)
            } else {
                // One item per node, labelled by AreaOptionText. The action gets the shared
                // expanded state so it can close the menu.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = AreaOptionText(option),
                        onClick = AreaOptionSelectAction(onSelect, option, expandedState)
                    )
                }
            }
        }
    }
}

// ==================== 邀请码 ====================

@Composable
fun InvitationCodeCard(code: String, onCodeChange: (String) -> Unit, onCloseTap: () -> Unit, onSubmitTap: () -> Unit) {
    // Invitation card, 590.w wide, with a header, the code input and a submit button; its empty
    // click handler keeps taps off any surrounding scrim. Submit passes no code: the caller must
    // use the value it received through onCodeChange.
    Column(
        modifier = Modifier
            .width(590.w)
            .roundedBackground(Color.White, 32.w)
            .noRippleClickable {}
            .padding(40.w)
    ) {
        SheetHeader("填写邀请码", onCloseTap)
        InputField(code, onCodeChange, "请输入邀请码")
        Spacer(Modifier.height(48.w))
        PrimaryButton(title = "提交", height = 88.w, onClick = onSubmitTap)
    }
}

// ==================== 预览 ====================

internal val samplePointRecords = listOf(
    DialogUCPointRecord("开通会员", "2025-01-01 10:00:00", "+1000", true),
    DialogUCPointRecord("证据检索", "2025-01-02 11:30:00", "-20"),
    DialogUCPointRecord("文献解读", "2025-01-03 15:20:00", "-10")
)

/**
 * Preview sample rows; the dates, amounts and statuses are plain strings shown as given.
 */
internal val sampleSubscriptionRecords = listOf(
    DialogUCSubscriptionRecord("专业版会员", "有效期：2025-01-01 ~ 2025-12-31"),
    DialogUCSubscriptionRecord("基础版会员", "有效期：2024-01-01 ~ 2024-12-31")
)

internal val samplePurchaseRecords = listOf(
    DialogUCPurchaseRecord("专业版会员", "202501010001", "2025-01-01 10:00:00", "¥198.00", "支付成功"),
    DialogUCPurchaseRecord("积分包", "202502010002", "2025-02-01 09:00:00", "¥30.00", "已退款")
)

/**
 * The other two previews wrap their content in ZyfTheme; this one delegates to
 * PointsSheetThemedPreview.
 */
@Preview
@Composable
private fun PointsSheetPreview() {
    PointsSheetThemedPreview()
}

@Preview
@Composable
private fun SubscriptionPurchaseSheetPreview() {
    // ZyfTheme takes the preview object directly as its content.
    ZyfTheme(content = SubscriptionPurchaseSheetPreviewContent)
}

@Preview
@Composable
private fun DialogUCCompleteInfoSheetPreview() {
    CompleteInfoSheetThemedPreview()
}
