/*
 * Keeps the activity's system bar icon shade and screen orientation in step with one composable
 * screen. StatusBarAutoReset sets the window to draw edge to edge with a transparent status bar
 * and the chosen icon shade, then watches the lifecycle so the shared AppVm is told the shade on
 * each start. In stack mode it pushes a shade on start and pops it on stop, or on disposal while
 * still started, so each push has one pop. Orientation locks portrait or landscape while it stays
 * in composition.
 */
package com.evrovo.zhengyuanfang.widgets

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.AppVm
import com.evrovo.zhengyuanfang.utils.LOG

/**
 * 状态栏变化
 * @param darkIcons: 是否为深色状态栏（true(黑色图标) 或 false(白色图标)）
 * @param replace: 是否为替换模式
 */
@Composable
fun StatusBarAutoReset(
    name: String,
    darkIcons: Boolean = false,
    replace: Boolean = false,
    landscape: Boolean? = null
) {
    val context = LocalContext.current
    val app = context.applicationContext as App
    val vm: AppVm = app.appVM
    val lifecycleOwner = LocalLifecycleOwner.current
    // Null when the context is not an Activity, and then the window setup below is skipped.
    var currentActivity: Activity? = LocalContext.current as? Activity

    // 初始设置, 页面加载时设置一次
    if (landscape != null) {
        // A null landscape leaves the orientation untouched.
        Orientation(landscape)
    }

    // Keyed on darkIcons, so the window is set up again only when the shade changes, not on every
    // recomposition.
    LaunchedEffect(darkIcons) {
        if (currentActivity != null) {
            WindowCompat.setDecorFitsSystemWindows(currentActivity.window, false)
            val controller = WindowInsetsControllerCompat(
                currentActivity.window, currentActivity.window.decorView
            )
            controller.isAppearanceLightStatusBars =
                darkIcons // 状态栏图标颜色（true=深色图标，false=浅色图标）
            currentActivity.window.statusBarColor = Color.Transparent.value.toInt()
            controller.isAppearanceLightNavigationBars = darkIcons // 底部导航栏图标颜色
        }
    }

    // 随 lifecycleOwner 及样式参数注册生命周期监听, 释放时移除
    DisposableEffect(lifecycleOwner, darkIcons, replace) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    if (replace) {
                        // 替换模式
                        vm.changeStatusBarColor(darkIcons)
                    } else {
                        // 堆栈模式
                        vm.stackStatusBarColor(darkIcons)
                    }

                    LOG.d("StatusBarAutoReset", "[$name][$event] darkIcons=[$darkIcons]")
                }

                Lifecycle.Event.ON_STOP -> {
                    // Only stack mode pops, matching the push made at ON_START; replace mode has
                    // nothing to undo.
                    if (!replace) {
                        // 堆栈模式下移除
                        vm.popStatusBarColor()
                    }

                    LOG.d("StatusBarAutoReset", "[$name][$event] darkIcons=[$darkIcons]")
                }

                else -> {}
            }
        }

        LOG.d("StatusBarAutoReset", "[$name] darkIcons=[$darkIcons]")
        // A lifecycle that is already started sends catch-up events to a new observer, so
        // ON_START, and the push, run right away.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        onDispose {
            LOG.d("StatusBarAutoReset", "[$name][onDispose] darkIcons=[$darkIcons]")
            // 仍处于 STARTED 时离开组合，ON_STOP 不会再到来，在此出栈
            if (!replace && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) vm.popStatusBarColor()
            // Removed after the possible pop, so a later ON_STOP cannot pop the same entry twice.
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

@Composable
fun Orientation(landscape: Boolean = false) {
    val context = LocalContext.current
    val activity = context as Activity

    // Keyed on Unit, so a later switch between true and false while still composed does not change
    // the lock.
    DisposableEffect(Unit) {
        if (!landscape) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        onDispose {
            // Hands the choice back to the system rather than restoring whatever orientation was
            // set before.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
