/*
 * Shows a full-screen white logo page while a one-shot coroutine loads local state through
 * App.gvm() and then routes away from it. The navigation bar is hidden while the page is in
 * composition and shown again on dispose, using WindowInsetsController on API 30 and above and
 * systemUiVisibility flags below that. The route is chosen from isUserProtocolAgree, which is read
 * only after preloadLocalInfo returns.
 */
package com.evrovo.zhengyuanfang.feature.splash

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.rememberAsyncImagePainter
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.theme.ZyfTheme
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.widgets.StatusBarAutoReset
import kotlinx.coroutines.delay

/**
 * 启动页
 *
 * 核心能力：
 * 1. 预加载本地信息
 * 2. 根据协议同意状态导航：
 *    - 未同意：等待 2s 后导航到 /protocol_page
 *    - 已同意：预加载后导航到 /home
 */
@Composable
fun SplashPage() {
    StatusBarAutoReset("SplashPage", true)

    // 隐藏导航栏，沉浸式；离开页面时恢复
    val context = LocalContext.current
    // The safe cast gives null when the context is not an Activity, and then every window change
    // below is skipped.
    val activity = context as? Activity
    // The Unit key runs the setup once per entry into composition, and onDispose undoes it when
    // the page leaves.
    DisposableEffect(Unit) {
        activity?.window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = window.decorView.windowInsetsController
                controller?.hide(WindowInsets.Type.navigationBars())
                // With this behavior a swipe shows the bars only for a short time and leaves them
                // hidden afterwards.
                controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            window.navigationBarColor = Color.Transparent.toArgb()
        }
        onDispose {
            activity?.window?.let { window ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.decorView.windowInsetsController?.show(WindowInsets.Type.navigationBars())
                } else {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
                }
                // On leaving, the bar is set to white, whatever color it had before the page
                // opened.
                window.navigationBarColor = Color.White.toArgb()
            }
        }
    }

    // If the page leaves composition first, this coroutine is cancelled and any pending navigation
    // does not happen.
    LaunchedEffect(Unit) {
        LOG.d("SplashPage", "autoNav - start")
        App.gvm().preloadLocalInfo()

        // When the protocol is agreed, navigation follows as soon as preload returns, with no
        // minimum wait. Otherwise the page waits a fixed 2000 ms first.
        if (App.gvm().isUserProtocolAgree.value) {
            LOG.d("SplashPage", "autoNav - protocol agreed, preloading")
            App.gvm().preload()
            // When router() returns null, no navigation happens and the splash stays on screen.
            App.gvm().router()?.nav("/home", true)
        } else {
            LOG.d("SplashPage", "autoNav - protocol not agreed, waiting 2s")
            delay(2000)
            App.gvm().router()?.nav("/protocol_page", true)
        }
    }

    CenterContent()
}

@Composable
fun CenterContent() {
    Box(
        modifier = Modifier
            .background(color = Color.White)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = rememberAsyncImagePainter(model = R.mipmap.qsc_zyf_logo),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(width = 310.w, height = 238.w),
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewSplashPage() {
    // The preview shows only the logo, so no window effects or navigation run.
    ZyfTheme {
        CenterContent()
    }
}
