/*
 * Builds the app's start screen: a bottom tab bar over two web tabs, a profile tab and several
 * global dialogs, all driven by flags from App.gvm() and App.tip(). Each web tab has its own keyed
 * WebViewVm, which the page reloads when the login state changes or a global event asks for it. A
 * first-entry effect opens any pending deep link, asks for the notification and location
 * permissions, logs a page view, then listens to global events for as long as the page is
 * composed. A second effect reruns on every login change and keeps HomeVm.loginState in step with
 * the current value.
 */
package com.evrovo.zhengyuanfang.feature.home

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import cn.jpush.android.api.JPushInterface
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.MainActivity
import com.evrovo.zhengyuanfang.feature.home.components.BannedDialog
import com.evrovo.zhengyuanfang.feature.home.components.BottomBar
import com.evrovo.zhengyuanfang.feature.home.components.BottomBarItem
import com.evrovo.zhengyuanfang.feature.usercenter.UserCenterPage
import com.evrovo.zhengyuanfang.feature.webview.WebV2Page
import com.evrovo.zhengyuanfang.feature.webview.WebViewVm
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.LocalWindowMetrics
import com.evrovo.zhengyuanfang.utils.sensors
import com.evrovo.zhengyuanfang.utils.visible
import com.evrovo.zhengyuanfang.widgets.DialogUCCompleteInfoSheetWithWebView
import com.evrovo.zhengyuanfang.widgets.StatusBarAutoReset
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.coroutines.flow.collectLatest

/**
 * Top-level, so it lives for the whole process and is never reset here. The screen-resolution
 * report below is sent at most once per process, however often this page is recomposed or
 * re-entered.
 */
var hasPiiReported = false

/**
 * @Description: 首页
 */
@RootNavGraph(start = true)
@Composable
fun HomePage(vm: HomeVm = hiltViewModel()) {
    // Cast without a check, so this page must be hosted directly in an Activity context. The
    // permission requests need that Activity.
    val activity = LocalContext.current as Activity
    val homeTap by App.gvm().homeTab.collectAsState()
    val isLogin by App.gvm().isLoggedIn.collectAsState()
    // Distinct keys give each web tab its own WebViewVm instance. Without them both tabs would
    // share one view model.
    val webVmZyf: WebViewVm = hiltViewModel(key = "webVmZyf")
    val webVmClaw: WebViewVm = hiltViewModel(key = "webVmClaw")

    val windowMetrics = LocalWindowMetrics.current
    // 按需设置状态栏样式
    StatusBarAutoReset(
        name = "HomePage",
        darkIcons = true
    )

    // 首次进入页面的效果
    LaunchedEffect(Unit) {
        MainActivity.openDeepLink()
        // 请求通知权限
        val notifyEnable = JPushInterface.isNotificationEnabled(App.context)
        // The code treats a value of 1 as enabled and asks for permission for any other value.
        if (notifyEnable != 1) {
            JPushInterface.requestRequiredPermission(activity)
        }

        // 请求地址权限
        vm.requestLocalPermission(activity)

        // 记录页面进入
        sensors(
            event = "\$pageview",
            title = "app_ysfw_home",
            subjectType = "app_ysfw_home",
            page = "/home"
        )

        // collectLatest suspends for as long as the effect lives. Any step placed after it would
        // never run, so it must stay last.
        App.gvm().globalEvent.collectLatest(
            ReloadTabWebViewsOnEvent(
                webVmZyf,
                webVmClaw
            )
        )
    }

    // Runs on first composition and again on each change of isLogin.
    LaunchedEffect(isLogin) {
        App.tip().checkPermitDialogIfNeeded(
            PermitAllowedNoop
        )

        LOG.d("HomePage", "Login state changed ① : ${HomeVm.loginState} -> $isLogin")
        // Reloads on any login change and also on every run while logged out. For example,
        // true→false reloads, false→false reloads, and true→true does not.
        if (HomeVm.loginState != isLogin || !isLogin) {
            LOG.d("HomePage", "#########force reload webview due to login state change")

            // Each reload URL matches the one given to that tab's WebV2Page below, so changing one
            // means changing both.
            webVmZyf.forceReload(sUrl = "https://portal-a.example/mobile")
            webVmClaw.forceReload(sUrl = "https://portal-b.example/mobile/")
        }
        // Updated only after the comparison, so the next run compares against the value from this
        // run.
        HomeVm.loginState = isLogin
        LOG.d("HomePage", "Login state changed ②: ${HomeVm.loginState} -> $isLogin")

        if (App.gvm().isUserProtocolAgree.value && !hasPiiReported) {
            hasPiiReported = true
            // 多次 tab 切换，上报一次
            LOG.d("HomePage", "pii resolution")
            // The content is width*height in pixels of the window bounds, for example 1080*2400.
            App.gvm().savePiiCollect(
                key = "resolution",
                scene = "page_adaptation",
                content = "${
                    windowMetrics.bounds.width().toString()
                }*${
                    windowMetrics.bounds.height().toString()
                }"
            )
        }
    }

    Scaffold(
        bottomBar = {
            BottomBar(
                modifier = Modifier,
                items = vm.visibleTabs.map {
                    // The profile tab gets a one-space badge when the unread count is above 0, and
                    // an empty string otherwise. Every other tab always gets an empty string.
                    BottomBarItem(
                        tab = it,
                        isSelected = homeTap == it,
                        badge = when (it) {
                            HomeTabType.PROFILE -> {
                                val simpleBadge = App.gvm().siteMessageBadge.value?.unreadCount ?: 0
                                if (simpleBadge > 0) {
                                    " "
                                } else {
                                    ""
                                }
                            }

                            else -> ""
                        }
                    )
                },
                onTabSelected = SelectHomeTabAction
            )
        },
        modifier = Modifier.imePadding(),
        contentColor = Color.White,
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .padding(bottom = innerPadding.calculateBottomPadding())
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // 页面主体内容
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // Both web tabs stay composed all the time and only their visibility and
                    // zIndex change. This keeps each page's web state across tab switches, and the
                    // selected tab is drawn on top.
                    Box(
                        modifier = Modifier
                            .visible(vm.zyfTabVisible && homeTap == HomeTabType.ZYF)
                            .zIndex(if (vm.zyfTabVisible && homeTap == HomeTabType.ZYF) 1f else 0f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        WebV2Page(
                            url = "https://portal-a.example/mobile",
                            false,
                            vm = webVmZyf
                        )
                    }

                    // 医疗龙虾
                    Box(
                        modifier = Modifier
                            .visible(vm.medclawTabVisible && homeTap == HomeTabType.MEDCLAW)
                            .zIndex(if (vm.medclawTabVisible && homeTap == HomeTabType.MEDCLAW) 1f else 0f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        WebV2Page(
                            url = "https://portal-b.example/mobile/",
                            false,
                            vm = webVmClaw
                        )
                    }

                    // Unlike the web tabs, the user center leaves composition whenever another tab
                    // is selected.
                    if (homeTap == HomeTabType.PROFILE) {
                        UserCenterPage()
                    }

                    // Drawn last inside the content Box, so the sheet sits above the tabs.
                    if (App.tip().showMedCfmDialog.value) {
                        DialogUCCompleteInfoSheetWithWebView(
                            onDismiss = HideMedCfmDialogOnDismiss
                        )
                    }
                }
            }
        }
    )

    // Placed after the Scaffold so the dialog is drawn over the whole screen, bottom bar included.
    if (App.tip().showBannedDialog) {
        BannedDialog(
            title = "您的账户已被限制访问",
            content = "系统检测到异常操作！您可提供相关资料，邮件联系service@mail.example尝试申请解除限制",
            onDismiss = HideBannedDialogOnDismiss,
            onConfirm = HideBannedDialogOnConfirm
        )
    }

    // Uses the same dialog composable without title or content, so it falls back to that
    // composable's defaults.
    if (App.tip().showLimitDialog) {
        BannedDialog(
            onDismiss = HideLimitDialogOnDismiss,
            onConfirm = HideLimitDialogOnConfirm
        )
    }
}
