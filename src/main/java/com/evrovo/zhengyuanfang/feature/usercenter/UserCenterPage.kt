/*
 * Builds the user-center screen. UserCenterPage reads login state, user info and user state from
 * App.gvm(), runs a refresh and a pageview event once, and passes the data plus click lambdas to
 * the stateless UserCenterContent. UserCenterContent stacks a header background, UserHeader, an
 * optional PointsCard, an optional QuickActionsGrid, SettingsList and a footer, with each optional
 * section gated by isFeatureEnabled flags. Clicks travel back up as lambdas: UserCenterPage sends
 * a sensors tracking event, then either navigates through the router or asks UserCenterVM to open
 * a sheet. The points, subscription/purchase and auth-tip dialogs show only while their
 * UserCenterVM state flags are true, and they close through that same view model.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.cons.URL_PAY_H5
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination
import com.evrovo.zhengyuanfang.repo.resp.UserInfo
import com.evrovo.zhengyuanfang.repo.resp.UserState
import com.evrovo.zhengyuanfang.theme.ZyfTheme
import com.evrovo.zhengyuanfang.theme.pageBodyBackgroundColor
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.isFeatureEnabled
import com.evrovo.zhengyuanfang.utils.sensors
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.visible
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.utils.roundedBackground
import com.evrovo.zhengyuanfang.widgets.DialogUCPoints
import com.evrovo.zhengyuanfang.widgets.DialogUCSubscriptionPurchase
import com.evrovo.zhengyuanfang.widgets.DialogUCSubscriptionTab
import com.evrovo.zhengyuanfang.widgets.DialogUCTip
import com.evrovo.zhengyuanfang.widgets.CircleNetworkImage

/**
 * Stateful entry point. It collects three flows so the page recomposes when login or user data
 * change, and it wires each UserCenterContent callback to tracking, navigation or UserCenterVM.
 */
@Composable
fun UserCenterPage(viewModel: UserCenterVM = hiltViewModel()) {
    // Lambdas below that capture isLogin see the value from the latest recomposition, not a live
    // read of the flow.
    val isLogin by App.gvm().isLoggedIn.collectAsState()
    val userInfo by App.gvm().userInfo.collectAsState()
    val userState by App.gvm().userState.collectAsState()
    // Only the invite click uses this, for requestLocalPermission. It is an unchecked as-cast, so
    // a context that is not an Activity throws ClassCastException here.
    val activity = LocalContext.current as Activity

    // Keyed on Unit, so the refresh and the pageview run once when the page enters composition,
    // not on every recomposition. Leaving the page and coming back runs them again.
    LaunchedEffect(Unit) {
        //刷新用户信息
        App.gvm().refreshUserInfo()
        LOG.d("UserCenterPage", "LaunchedEffect#refreshUserInfo 1")
        // Pageview event. The two arguments after the event name are repeated unchanged in every
        // click event in this file.
        sensors(
            "\$pageview",
            "app_ysfw_mine_index",
            "app_ysfw_home",
            "/home")
    }

    // Box draws its children in order, so the dialogs declared after UserCenterContent sit on top
    // of the page content.
    Box(contentAlignment = Alignment.TopStart) {
        // The setting-item dispatch matches exact label strings, and any other label only produces
        // the tracking event. The points card and the usage-stats cell both open the points sheet,
        // but only the usage-stats cell sends a tracking event. The invite click checks the
        // captured isLogin, and only a logged-in user reaches requestLocalPermission with
        // OpenInvitePageAction.
        UserCenterContent(
            isLogin = isLogin,
            userInfo = userInfo,
            userState = userState,
            identityName = App.gvm().getIdentityName(userInfo?.identity),
            onAuth = { viewModel.showAuthDialogIfNeed() },
            onSettingItemClick = { action ->
                if (!App.gvm().isLoggedIn.value) {
                    // This reads isLoggedIn.value at click time instead of the captured isLogin. A
                    // logged-out click navigates to login and returns before any tracking event or
                    // dispatch.
                    App.gvm().router()?.nav("/login")
                    return@UserCenterContent
                }
                sensors("\$WebClick",
                    "app_ysfw_mine_service_click",
                    "app_ysfw_home", "/home",
                    mapOf("menu_name" to action))
                when (action) {
                    "设置" -> App.gvm().router()?.nav("/setting")
                    "消息中心" -> App.gvm().router()?.nav(
                        WebV2PageDestination("https://d.health-portal.example/doctor-app/message-zyf"))
                    "医学身份认证" -> viewModel.showAuthDialogIfNeed()
                }
            },
            onPointsCardClick = { viewModel.showPointsSheet() },
            onUsageStatsClick = {
                sensors("\$WebClick",
                    "app_ysfw_mine_func_click",
                    "app_ysfw_home", "/home",
                    mapOf("menu_name" to "用量统计"))
                viewModel.showPointsSheet()
            },
            onSubscriptionClick = {
                sensors("\$WebClick",
                    "app_ysfw_mine_func_click",
                    "app_ysfw_home", "/home",
                    mapOf("menu_name" to "订阅管理"))
                viewModel.showSubscriptionSheet(DialogUCSubscriptionTab.Subscription)
            },
            onInviteClick = {
                sensors("\$WebClick",
                    "app_ysfw_mine_func_click",
                    "app_ysfw_home", "/home",
                    mapOf("menu_name" to "邀请好友"))
                if (isLogin) viewModel.requestLocalPermission(activity, OpenInvitePageAction)
                else App.gvm().router()?.nav("/login")
            },
            onOrderClick = {
                sensors("\$WebClick",
                    "app_ysfw_mine_func_click",
                    "app_ysfw_home", "/home",
                    mapOf("menu_name" to "我的订单"))
                viewModel.showSubscriptionSheet(DialogUCSubscriptionTab.Purchase)
            }
        )

        // 积分明细弹层
        if (viewModel.showPointsDialog.value) {
            // totalPoints falls back to "0" when userInfo or remaining_credits is null. The list,
            // filter, loading and paging state all come from UserCenterVM. Both dismiss paths call
            // hidePointsSheet, and the get-points button calls it after navigating to the pay
            // page.
            DialogUCPoints(
                totalPoints = "${(userInfo?.remaining_credits ?: 0)}",
                selectedFilter = viewModel.selectedFilter.value,
                records = viewModel.creditRecords.value,
                isLoading = viewModel.isLoading.value,
                hasMore = viewModel.hasMore.value,
                onFilterChanged = viewModel::onFilterChange,
                onRefresh = viewModel::refresh,
                onLoadMore = viewModel::loadMore,
                onDismiss = viewModel::hidePointsSheet,
                onCloseClick = viewModel::hidePointsSheet,
                onGetPointsClick = {
                    App.gvm().router()?.nav(
                        WebV2PageDestination(URL_PAY_H5)
                    )
                    viewModel.hidePointsSheet()
                }
            )
        }

        // 购买弹层
        if (viewModel.showSubscriptionDialog.value) {
            // Subscription and purchase keep separate loading and has-more state, so paging one
            // tab leaves the other untouched. The starting tab is set by showSubscriptionSheet:
            // Subscription from the subscription cell, Purchase from the orders cell.
            DialogUCSubscriptionPurchase(
                selectedTab = viewModel.selectedSubscriptionTab.value,
                subscriptionRecords = viewModel.subscriptionRecords.value,
                purchaseRecords = viewModel.purchaseRecords.value,
                subscriptionLoading = viewModel.subscriptionLoading.value,
                subscriptionHasMore = viewModel.subscriptionHasMore.value,
                purchaseLoading = viewModel.purchaseLoading.value,
                purchaseHasMore = viewModel.purchaseHasMore.value,
                onTabChanged = viewModel::onSubscriptionTabChange,
                onSubscriptionRefresh = viewModel::refreshSubscriptions,
                onSubscriptionLoadMore = viewModel::loadMoreSubscriptions,
                onPurchaseRefresh = viewModel::refreshPurchases,
                onPurchaseLoadMore = viewModel::loadMorePurchases,
                onDismiss = viewModel::hideSubscriptionSheet,
                onCloseClick = viewModel::hideSubscriptionSheet,
                onGetBuyClick = {
                    App.gvm().router()?.nav(
                        WebV2PageDestination(URL_PAY_H5)
                    )
                    viewModel.hideSubscriptionSheet() }
            )
        }

        // Title and message come from UserCenterVM. Confirm and dismiss both close the dialog by
        // writing false straight into showAuthTipDialog.
        if (viewModel.showAuthTipDialog.value) {
            DialogUCTip(
                title = viewModel.showAuthTipDialogTitle.value,
                message = viewModel.showAuthTipDialogContent.value,
                onConfirm = { viewModel.showAuthTipDialog.value = false },
                onDismiss = { viewModel.showAuthTipDialog.value = false }
            )
        }
    }
}

/**
 * Stateless layout, driven entirely by its parameters. Every callback except onAuth has a default
 * lambda, so callers and previews can omit them. Sections appear in a fixed order: header, points
 * card, quick actions, settings, footer.
 */
@Composable
fun UserCenterContent(
    isLogin: Boolean,
    userInfo: UserInfo?,
    userState: UserState?,
    identityName: String = "",
    onAuth: () -> Unit,
    onSettingItemClick: (String) -> Unit = SettingItemClickNoop,
    onPointsCardClick: () -> Unit = ContentPointsCardClickNoop,
    onUsageStatsClick: () -> Unit = ContentUsageStatsClickNoop,
    onSubscriptionClick: () -> Unit = ContentSubscriptionClickNoop,
    onInviteClick: () -> Unit = ContentInviteClickNoop,
    onOrderClick: () -> Unit = ContentOrderClickNoop
) {
    // The whole Box scrolls, so the header background scrolls away with the content rather than
    // staying pinned.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(pageBodyBackgroundColor)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {

            // Header background
            val statusBarHeight =
                WindowInsets.systemBars.asPaddingValues().calculateTopPadding()
            // This first child is drawn beneath the Column. Its height is 386.w plus the
            // status-bar inset, so it reaches the top edge of the screen and still keeps 386.w
            // below the status bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(386.w + statusBarHeight)
                    .background(
                        color = Color(0xFF64A6FF),
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomStart = 48.w,
                            bottomEnd = 48.w
                        )
                    )
            )
        // The top padding equals the status-bar inset, so the title starts below the status bar.
        // The cards further down overlap the lower part of the header background.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarHeight)
                .padding(horizontal = 20.w),
            horizontalAlignment = Alignment.Start
        ) {


            UserHeader(isLogin, userInfo, userState, identityName)

            // The spacer sits inside the flag check, so a disabled points card also removes its
            // gap.
            if (isFeatureEnabled("profile_my_points")) {
                Spacer(Modifier.height(32.w))
                // onAuth and the card click come from the page. There, onAuth calls
                // showAuthDialogIfNeed and the card click opens the points sheet.
                PointsCard(isLogin, userInfo, userState, onAuth, onPointsCardClick)
            }

            // These are the same four flags QuickActionsGrid checks item by item. If none is on,
            // both the grid and its spacer are skipped. QuickActionsGrid would also return early
            // with nothing enabled.
            val showGrid = isFeatureEnabled("profile_usage_stats")
                    || isFeatureEnabled("profile_subscription_manage")
                    || isFeatureEnabled("profile_my_orders")
                    || isFeatureEnabled("profile_invite_friends")
            if (showGrid) {
                Spacer(Modifier.height(23.w))
                QuickActionsGrid(
                    onUsageStatsClick = onUsageStatsClick,
                    onSubscriptionClick = onSubscriptionClick,
                    onInviteClick = onInviteClick,
                    onOrderClick = onOrderClick
                )
            }

            Spacer(Modifier.height(23.w))
            // A count is passed only when the badge exists and hasUnread is exactly true. For
            // example, hasUnread true with unreadCount 3 gives 3. hasUnread false or null, a null
            // badge, or a null unreadCount gives null and no red dot.
            val unReadMsgCount = App.gvm().siteMessageBadge.value
                ?.takeIf { it.hasUnread == true }?.unreadCount
            // The settings card itself has no flag; only its message-center row does.
            SettingsList(unReadMsgCount, onSettingItemClick)

            FooterInfo()
        }
    }
}

/**
 * Header with the page title, avatar, phone or login prompt, identity tag and member-level image.
 * The avatar URL comes from savedUser, while phone and level come from the userInfo parameter.
 */
@Composable
fun UserHeader(
    isLogin: Boolean,
    userInfo: UserInfo?,
    userState: UserState?,
    identityName: String = ""
) {
    // Collected here instead of being passed in, so this header recomposes on savedUser changes by
    // itself.
    val savedUser by App.gvm().savedUser.collectAsState()
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 42.w),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title "个人中心"
        Spacer(Modifier.height(24.w))
        Text(
            text = "个人中心",
            color = Color.White,
            fontSize = 36.spa,
            fontWeight = FontWeight.Bold
        )

        // Avatar and Info
        Spacer(Modifier.height(24.w))
        // Row order is the avatar, then a weighted text column taking the remaining width, then an
        // optional level image at the end. The text column navigates to login only when logged
        // out; for logged-in users a tap does nothing.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Avatar
            CircleNetworkImage(
                modifier = Modifier.size(100.w),
                imageUrl = savedUser?.avatarThumb,
                placeholder = {
                    Image(
                        painter = painterResource(R.mipmap.zyf_icon_ys_head),
                        contentDescription = null
                    )
                }
            )

            Spacer(Modifier.width(40.w))

            // Phone and Tag
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { if (!isLogin) App.gvm().router()?.nav("/login") }
                , horizontalAlignment = Alignment.Start
            ) {
                // The elvis binds inside the if branch. Logged-in users with a null userInfo or
                // null phone see the unknown-number text. Logged-out users always see the login
                // prompt.
                val phoneText = if (isLogin) userInfo?.phone ?: "未知号码" else "请登录"
                Text(
                    text = phoneText,
                    color = Color.White,
                    fontSize = 44.spa,
                    fontWeight = FontWeight.Medium
                )
                // identityName is computed by UserCenterPage from userInfo?.identity. An empty
                // name, including the default, hides the tag.
                if (isLogin && identityName.isNotEmpty()) {
                    Spacer(Modifier.height(24.w))
                    // clip comes before background and border, so the translucent fill stays
                    // inside the pill. defaultMinSize lets long names widen the pill past 167.w
                    // while short names keep that width.
                    Row(
                        modifier = Modifier
                            .height(52.w)
                            .defaultMinSize(minWidth = 167.w)
                            .clip(RoundedCornerShape(100.w))
                            .background(color = Color.White.copy(alpha = 0.2f))
                            .border(2.w, Color.White.copy(alpha = 0.3f), RoundedCornerShape(100.w))
                            .padding(horizontal = 22.w),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.zyf_icon_ys_head),
                            contentDescription = null,
                            modifier = Modifier.size(28.w)
                        )
                        Spacer(Modifier.width(8.w))
                        Text(
                            text = identityName,
                            color = Color.White,
                            fontSize = 22.spa,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }

            // Both login and the member-level flag are required before any level image is
            // considered.
            if (isLogin && isFeatureEnabled("profile_member_level")) {
                // A null member_level becomes "" and falls to else. For example, "plus" selects
                // zyf_icon_uc_st, while an unlisted value or null yields null and no image.
                val levelRes = when (userInfo?.member_level ?: "") {
                    "basic" -> R.mipmap.zyf_icon_uc_basic
                    "pro" -> R.mipmap.zyf_icon_uc_premium
                    "plus" -> R.mipmap.zyf_icon_uc_st
                    "ultra" -> R.mipmap.zyf_icon_uc_sp
                    else -> null
                }
                if (levelRes != null) {
                    // The width matches the identity tag's minimum of 167.w. The negative offset
                    // raises the drawn image 25.w without changing the row's measured height.
                    Image(
                        painter = painterResource(id = levelRes),
                        contentDescription = userInfo?.member_level,
                        modifier = Modifier.width(167.w).offset(y = (-25).w)
                    )
                }
            }
        }

    }
}

/**
 * Card showing remaining credits, plus a button for logged-in users. The whole card runs onClick
 * with no ripple. The inner button has its own click handler, built by PointsCardButtonClick from
 * the auth status and onAuth.
 */
@Composable
fun PointsCard(
    isLogin: Boolean,
    userInfo: UserInfo?,
    userState: UserState?,
    onAuth: () -> Unit = PointsCardAuthNoop,
    onClick: () -> Unit = PointsCardClickNoop,
) {
    // One shape is shared by shadow and Card, so the drawn shadow follows the same rounded
    // corners.
    val shape = RoundedCornerShape(48.w)
    // Remembered so it survives recomposition. With indication null, pressing the card shows no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Card elevation is 0, so the only shadow is the low-alpha one from the shadow modifier, drawn
    // on the fixed 186.w height.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(186.w)
            .shadow(
                elevation = 30.w,
                shape = shape,
                ambientColor = Color.Black.copy(alpha = 0.04f),
                spotColor = Color.Black.copy(alpha = 0.04f)
            ).clickable(indication = null, interactionSource = interactionSource, onClick = onClick),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 40.w),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon
            Image(
                painter = painterResource(R.mipmap.zyf_icon_uc_jf),
                contentDescription = null,
                modifier = Modifier.size(96.w)
            )
            Spacer(Modifier.width(24.w))
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "我的积分",
                    color = Color(0xFF6A7282),
                    fontSize = 28.spa,
                    fontWeight = FontWeight.Medium
                )
                Spacer(Modifier.height(8.w))
                // Same fallback as the points dialog: a null userInfo or null remaining_credits
                // shows 0.
                Text(
                    text = "${(userInfo?.remaining_credits ?: 0)}",
                    color = Color(0xFF444444),
                    fontSize = 44.spa,
                    fontWeight = FontWeight.Medium
                )
            }

            // Auth Tag / Button
            if (isLogin) {
                // Only status 1 counts as authenticated. A null userState or any other value reads
                // as not authenticated.
                val authed = userState?.user_auth_status == 1
                // The inner clickable consumes taps on the button, so they do not also trigger the
                // card's onClick.
                Box(
                    modifier = Modifier
                        .clickable(onClick = PointsCardButtonClick(authed, onAuth)),
                    contentAlignment = Alignment.Center
                ) {
                    // FillWidth scales the image to 164.w wide while keeping its aspect ratio. The
                    // 15.w offset moves only the drawn image down; the text stays centred in the
                    // Box.
                    Image(
                        painter = painterResource(id = R.mipmap.zyf_icon_uc_xf_button),
                        contentDescription = null,
                        modifier = Modifier
                            .width(164.w)
                            .offset(y = 15.w),
                        contentScale = ContentScale.FillWidth
                    )

                    // Authentication is checked before membership. Status 1 with member_level
                    // "pro" gives the renew label. Status 1 with a null level gives the open
                    // label. Any other status gives the authenticate label whatever the level.
                    Text(
                        text = when {
                            !authed -> "去认证"
                            userInfo?.member_level == null -> "去开通"
                            else -> "去续费"
                        },
                        color = Color.White,
                        fontSize = 26.spa,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}


/**
 * Quick-action card with up to four flag-controlled entries, always laid out as four equal slots.
 */
@Composable
fun QuickActionsGrid(
    onUsageStatsClick: () -> Unit = GridUsageStatsClickNoop,
    onSubscriptionClick: () -> Unit = GridSubscriptionClickNoop,
    onInviteClick: () -> Unit = GridInviteClickNoop,
    onOrderClick: () -> Unit = GridOrderClickNoop
) {
    val usageStats = isFeatureEnabled("profile_usage_stats")
    val subscriptionManage = isFeatureEnabled("profile_subscription_manage")
    val myOrders = isFeatureEnabled("profile_my_orders")
    val inviteFriends = isFeatureEnabled("profile_invite_friends")

    // Insertion order fixes the left-to-right order. Each Triple ties a label to its icon and
    // click lambda, so reordering must move whole Triples.
    val items = ArrayList<Triple<String, Int, () -> Unit>>()
    if (usageStats) items.add(Triple("用量统计", R.mipmap.zyf_icon_usage_stats, onUsageStatsClick))
    if (subscriptionManage) items.add(Triple("订阅管理", R.mipmap.zyf_icon_dygl, onSubscriptionClick))
    if (myOrders) items.add(Triple("我的订单", R.mipmap.zyf_icon_text_a, onOrderClick))
    if (inviteFriends) items.add(Triple("邀请好友", R.mipmap.zyf_icon_grid_2, onInviteClick))

    // With no enabled entry, no card is drawn at all rather than an empty white one.
    if (items.isEmpty()) return

    // 如果少于4个，末尾补占位图标（名称为空，仅占位）保持与设计一致的四列
    val finalItems = if (items.size < 4) {
        // Padding keeps four slots so real items keep their column positions. For example, two
        // enabled items give spaceCount 2 and a four-element list whose last two entries are
        // placeholders. At most four items exist, so spaceCount is never negative.
        val spaceCount =  4 - items.size
        // Placeholders carry an empty label, icon id 0 and a no-op click. QuickActionItem
        // recognises them by the empty label.
        val spaceList = List(spaceCount) { Triple("", 0, QuickActionPlaceholderNoop) }
        items + spaceList
    } else {
        items
    }

    val shape = RoundedCornerShape(48.w)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(255.w)
            .shadow(
                elevation = 30.w,
                shape = shape,
                ambientColor = Color.Black.copy(alpha = 0.04f),
                spotColor = Color.Black.copy(alpha = 0.04f)
            ),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // SpaceAround spreads the four fixed 141.w slots evenly. Placeholders still take their
        // slot, so real items do not shift.
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 48.w),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            finalItems.forEach { (label, iconRes, onClick) ->
                QuickActionItem(label, iconRes, onClick)
            }
        }
    }
}

/**
 * A single grid cell. An empty label marks a placeholder: it passes false to visible and swaps the
 * icon for zyf_launch_log, so painterResource gets that resource instead of the placeholder's 0
 * id.
 */
@Composable
fun QuickActionItem(label: String, iconRes: Int, onClick: () -> Unit = QuickActionItemClickNoop) {
    val interactionSource = remember { MutableInteractionSource() }
    // The fixed width makes placeholder and real cells measure the same.
    Column(
        modifier = Modifier
            .width(141.w)
            .visible(label.isNotEmpty())
            .clickable(indication = null, interactionSource = interactionSource, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(
                id = if (label.isEmpty()) R.mipmap.zyf_launch_log else iconRes
            ), contentDescription = null,
            modifier = Modifier.size(100.w)
        )
        Spacer(Modifier.height(23.w))
        Text(
            text = label,
            color = Color(0xFF364153),
            fontSize = 24.spa,
            fontWeight = FontWeight.Medium
        )
    }
}


/**
 * Rows appear in a fixed order: optional message center, then certification, then settings. Each
 * row's click wrapper takes onItemClick, and UserCenterPage dispatches on the label string it
 * receives, so these labels and that dispatch must stay in sync.
 */
@Composable
fun SettingsList(
    unReadMsgCount: Int? = null,
    onItemClick: (String) -> Unit
) {
    val showMessageCenter = isFeatureEnabled("profile_message_center")
    val shape = RoundedCornerShape(48.w)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 30.w,
                shape = shape,
                ambientColor = Color.Black.copy(alpha = 0.04f),
                spotColor = Color.Black.copy(alpha = 0.04f)
            ),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(0.dp)
    ) {
        Column(
            modifier = Modifier.padding(vertical = 32.w),
            horizontalAlignment = Alignment.Start
        ) {
            if (showMessageCenter) {
                // A null count becomes a null badge and no dot. This is the only row that can get
                // a badge.
                SettingItem("消息中心", unReadMsgCount?.toString(),
                    R.mipmap.zyf_icon_uc_notify,
                    onClick = MessageCenterItemClick(onItemClick))
            }
            SettingItem("医学身份认证", null,
                R.mipmap.zyf_icon_grid_5,
                onClick = CertificationItemClick(onItemClick))
            // The last row passes showDivider false, so no divider trails the final item. This row
            // shares its icon resource with the certification row.
            SettingItem("设置", null,
                R.mipmap.zyf_icon_grid_5, false,
                onClick = SettingsItemClick(onItemClick))
        }
    }
}



/**
 * One settings row with an optional divider. badge only decides whether a red dot appears over the
 * icon; its text is never rendered.
 */
@Composable
fun SettingItem(label: String, badge: String? = null,
                iconRes: Int,
                showDivider: Boolean = true,
                onClick: () -> Unit) {
    Column(
        modifier = Modifier
        , horizontalAlignment = Alignment.Start) {
        // clickable comes before padding, so the horizontal padding is part of the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onClick()
                }
                .padding(horizontal = 40.w)
                ,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon with badge overlay
            Box(modifier = Modifier.size(68.w), contentAlignment = Alignment.Center) {
                Image(painter = painterResource(iconRes), contentDescription = null,
                    modifier = Modifier.size(68.w))
                // Badges "3" and "0" show the same dot; only null hides it.
                badge?.let {
                    // align(TopEnd) places the dot at the top-right corner of the 68.w icon box.
                    // The offset then nudges it 3.w right and 2.w up.
                    Box(
                        modifier = Modifier
                            .offset(x = 3.w, y = (-2).w)
                            .roundedBackground(Color(0xFFFF0606), 12.w)
                            .size(12.w)
                            .align(Alignment.TopEnd)
                    )
                }
            }
            Spacer(Modifier.width(32.w))

            // weight(1f) gives the label all the space between icon and arrow, pushing the arrow
            // to the right edge.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = Color(0xFF1E2939),
                fontSize = 30.spa,
                fontWeight = FontWeight.Medium
            )


            // Right arrow
            Image(
                painter = painterResource(id = R.mipmap.zyf_icon_uc_arrow_right),
                null,
                modifier = Modifier.size(36.w)
            )
        }

        if (showDivider) {
            // The 138.w start inset is close to where the label begins (40.w padding + 68.w icon +
            // 32.w spacer = 140.w), so the line runs under the text rather than the icon.
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 138.w, end = 22.w)
                    .padding(vertical = 18.w), // 加行间隔
                thickness = 1.w,
                color = Color(0xFFF3F4F6))
        }

    }

}


/**
 * Three fixed footer lines. The first runs FooterHotlineDialAction and the third runs
 * OpenBeianSiteAction when tapped; the middle line is plain text.
 */
@Composable
fun FooterInfo() {
    // The 100.w top padding separates the footer from the settings card above.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 100.w, bottom = 30.w),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "客服电话：400-123-4567",
            modifier = Modifier.height(36.w)
                .clickable(onClick = FooterHotlineDialAction),
            color = Color(0xFF999999),
            fontSize = 24.spa
        )
        Text(
            text = "APP 名称：证元芳",
            modifier = Modifier.height(36.w),
            color = Color(0xFF999999),
            fontSize = 24.spa
        )
        Text(
            text = "APP 备案号：京ICP备20000161号-45A",
            modifier = Modifier.height(36.w)
                .clickable(onClick = OpenBeianSiteAction),
            color = Color(0xFF999999),
            fontSize = 24.spa
        )
    }
}



/**
 * Renders the full stateful page rather than UserCenterContent, so it builds UserCenterVM through
 * hiltViewModel and reads App.gvm().
 */
@Preview(showBackground = true)
@Composable
fun UserCenterPagePreview() {
    ZyfTheme {
        UserCenterPage()
    }
}
