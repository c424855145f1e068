/*
 * Builds the activity's root screen: a full-size themed surface with the navigation host at the
 * bottom and overlays above it for toasts, a loading dialog, permission explanation dialogs and,
 * in debug builds, a floating log button. ThemedContent keeps one OnCreateSurface per activity and
 * calls it inside the ProvideWindowMetrics block. Inside, a nav controller is created and handed
 * to App, and the toast and loading flows of activity.tipVm are collected as state, so each
 * emission recomposes the overlays. Children are drawn in declaration order, so later ones sit on
 * top.
 */
package com.evrovo.zhengyuanfang

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.WindowInsets
import com.evrovo.zhengyuanfang.cons.isDebug
import com.evrovo.zhengyuanfang.feature.NavGraphs
import com.evrovo.zhengyuanfang.feature.destinations.SplashPageDestination
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.ProvideWindowMetrics
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.utils.roundedBackground
import com.evrovo.zhengyuanfang.widgets.DialogSimpleTop
import com.evrovo.zhengyuanfang.widgets.common.LoadingDialog
import com.evrovo.zhengyuanfang.widgets.common.LogSheet
import com.evrovo.zhengyuanfang.widgets.common.ToastView
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine

/**
 * MainActivity 的页面内容：屏幕适配 + 导航与全局浮层
 */
@Composable
fun ThemedContent(activity: MainActivity) {
    // Keyed on activity, so the same instance is reused across recompositions and rebuilt only if
    // a different activity is passed.
    val surface = remember(activity) { OnCreateSurface(activity) }
    ProvideWindowMetrics {
        surface()
    }
}

/**
 * The invoke operator lets an instance be called like a composable function, as ThemedContent
 * does.
 */
class OnCreateSurface(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // Remembered so the debug sheet's visibility survives recomposition of this content.
            val showLog = remember { mutableStateOf(false) }
            val engine = rememberAnimatedNavHostEngine()
            // Taken from the same engine passed to DestinationsNavHost, so both share one animated
            // navigation setup.
            val navController = engine.rememberNavController()
            // Runs on every recomposition of this content, so App is handed the current controller
            // each time.
            App.updateRouterProvider(navController)
            // Reading .value below makes this block recompose whenever a new toast or loading
            // value is emitted.
            val state = activity.tipVm.toastData.collectAsState()
            val loadingState = activity.tipVm.loadingData.collectAsState()
            // Declared first so every overlay in the Box below draws over it.
            DestinationsNavHost(
                navGraph = NavGraphs.root,
                startRoute = SplashPageDestination,
                engine = engine, navController = navController
            )
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {


                // Dismissal calls hideToast, so closing goes through the same view model state
                // that shows the toast.
                ToastView(data = state.value) {
                    activity.tipVm.hideToast()
                }
                LoadingDialog(state = loadingState.value) {
                }
                // Shown only while the flag is true; no dismiss callback is passed here.
                if (activity.tipVm.showPermissionDialogCamera.value) {
                    DialogSimpleTop(
                        title = "相机拍摄权限使用说明",
                        content = "证元芳需要申请摄像头拍摄权限，以便于您能正常自主使用拍摄功能。用于在智能对话等场景，拍摄您的相应照片或资料文件，以实现后续功能服务。"
                    )
                }

                // Uses its own flag, so both permission dialogs can appear at once, this one above
                // the camera one.
                if (activity.tipVm.showPermissionDialogLocation.value) {
                    DialogSimpleTop(
                        title = "定位权限使用说明",
                        content = "证元芳需要申请位置权限，用于判断您的位置是否满足特定活动要求，以校验参与资格。"
                    )
                }

                if (isDebug()) {
                    // Top system bar inset, subtracted from the button's vertical offset so it
                    // rises by that height.
                    val statusBarHeight =
                        WindowInsets.systemBars.asPaddingValues().calculateTopPadding()
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        // Anchored bottom-right, then moved left by 120.w and up by 120.w plus
                        // statusBarHeight.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .offset(
                                    x = (-120).w,
                                    y = (-120).w - statusBarHeight
                                )
                                .size(66.w)
                                .roundedBackground(primaryColor, 100.w)
                                .clickable {
                                    // Tapping the button again closes the sheet.
                                    showLog.value = !showLog.value
                                }, contentAlignment = Alignment.Center
                        ) {
                            Text(text = "LOG", color = Color.White)
                        }

                        // Composed after the button so the sheet draws above it; onDismiss clears
                        // the flag.
                        if (showLog.value) {
                            LogSheet(onDismiss = {
                                showLog.value = false
                            })
                        }
                    }
                }
            }
        }
    }

}
