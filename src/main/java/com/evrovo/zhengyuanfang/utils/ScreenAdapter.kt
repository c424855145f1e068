/*
 * Scales sizes from a 750×1624 design mock-up to the current window. The window metrics are
 * computed once per context and published through LocalWindowMetrics. The width, height and font
 * converters read those metrics, take the design value's share of the window bounds in pixels, and
 * turn it into dp or sp with the current density. Any composable using these converters must sit
 * inside ProvideWindowMetrics, because the local has no default value.
 */
package com.evrovo.zhengyuanfang.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import kotlin.math.min

/**
 * 宽度和高度代表手机设计稿尺寸
 */
const val SCREEN_DESIGN_WIDTH = 750
const val SCREEN_DESIGN_HEIGHT = 1624

/**
 * 当前窗口的 windowMetrics，用于把设计稿尺寸换算成实际屏幕尺寸
 */
val LocalWindowMetrics: ProvidableCompositionLocal<WindowMetrics> = staticCompositionLocalOf<WindowMetrics> {
    // Reached only when LocalWindowMetrics is read with no ProvideWindowMetrics above it in the
    // tree.
    error("No WindowMetrics provided")
}

/**
 * 封装一个获取 windowMetrics 方法
 */
@Composable
fun rememberWindowMetrics(): WindowMetrics {
    val context = LocalContext.current
    val windowMetricsState = remember {
        // Computed synchronously, so the first composition already has real bounds instead of
        // waiting for the effect.
        mutableStateOf(WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context))
    }

    val state = rememberUpdatedState(windowMetricsState.value)
    // Keyed on context: the effect reruns and recomputes only when the context changes, and
    // writing the state triggers recomposition.
    LaunchedEffect(context) {
        // context 变化时重新计算
        windowMetricsState.value =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
        LOG.d("ScreenAdapter", "WindowMetrics = ${windowMetricsState.value}")
    }
    return state.value
}

/**
 * 提供 LocalWindowMetrics 资源
 */
@Composable
fun ProvideWindowMetrics(
    content: @Composable () -> Unit
) {
    val windowMetrics = rememberWindowMetrics()
    CompositionLocalProvider(
        LocalWindowMetrics provides windowMetrics
    ) {
        content()
    }
}

/**
 * 屏幕适配扩展操作
 * 以 750*1624 为基准，依据其宽/高进行等份缩放
 */
val Int.w
    @Composable
    get() = widthAdapterPx2Dp(toFloat())

val Int.h
    @Composable
    get() = heightAdapterPx2Dp(toFloat())

val Int.spa
    @Composable
    get() = fontAdapter(toFloat())

val Float.w
    @Composable
    get() = widthAdapterPx2Dp(this)

val Float.h
    @Composable
    get() = heightAdapterPx2Dp(this)

val Float.spa
    @Composable
    get() = fontAdapter(this)

/**
 * 屏幕适配操作
 * 以 750*1624 为基准，依据其宽/高进行等份缩放
 * @param widthPx 设计稿上的像素值
 * @return 数值是 dp 的值
 */
@Composable
fun widthAdapterPx2Dp(
    widthPx: Float
): Dp {
    val windowMetrics = LocalWindowMetrics.current
    val matrixBounds = windowMetrics.bounds
    // In landscape the design width maps onto the long design edge. Example: at 1080×2400 px, 375
    // gives 375/750 × 1080 = 540 px, which is 180 dp at density 3. At 2400×1080 px it gives
    // 375/1624 × 2400 ≈ 554 px.
    val factor =
        widthPx / (if (matrixBounds.width() > matrixBounds.height()) SCREEN_DESIGN_HEIGHT else SCREEN_DESIGN_WIDTH)
    return pxToDp(factor * matrixBounds.width())
}

/**
 * 屏幕适配操作
 * 以 750*1624 为基准，依据其宽/高进行等份缩放
 * @param heightPx 设计稿上的像素值
 * @return 数值是dp的值
 */
@Composable
fun heightAdapterPx2Dp(
    heightPx: Float
): Dp {
    val windowMetrics = LocalWindowMetrics.current
    val matrixBounds = windowMetrics.bounds
    // Mirror of the width rule: in landscape the design height maps onto the short design edge,
    // 750.
    val factor =
        heightPx / (if (matrixBounds.width() > matrixBounds.height()) SCREEN_DESIGN_WIDTH else SCREEN_DESIGN_HEIGHT)
    return pxToDp(factor * matrixBounds.height())
}

/**
 * 获取状态栏的高度
 * @return 数值是 px 的值
 */
@Composable
fun statusBarHeightPx(): Int {
    // Returns raw pixels from the status-bar insets, not a design-scaled value.
    return WindowInsets.statusBars.getTop(density = LocalDensity.current)
}

/**
 * 获取底部导航栏的高度
 */
@Composable
fun bottomBarHeightPx(): Int {
    return WindowInsets.navigationBars.getBottom(density = LocalDensity.current)
}

/**
 * 字号适配，以设计稿宽度 750 为基准，按屏幕短边缩放
 */
@Composable
fun fontAdapter(
    fontSizePx: Float
): TextUnit {
    val windowMetrics = LocalWindowMetrics.current
    val matrixBounds = windowMetrics.bounds
    // Uses the screen's short edge, so text keeps its size on rotation. Example: 30 on a 1080 px
    // short edge gives 43.2 px, which is 14.4 sp at density 3 with font scale 1.
    val factor = fontSizePx / SCREEN_DESIGN_WIDTH
    return pxToSp(factor * (min(matrixBounds.width(), matrixBounds.height())))
}

// sp 转 px
@Composable
fun spToPx(sp: TextUnit): Float {
    return with(LocalDensity.current) { sp.toPx() }
}

// px 转 sp
@Composable
fun pxToSp(px: Float): TextUnit {
    // toSp divides by both density and the user's font scale, so larger system text shrinks the
    // result here.
    return with(LocalDensity.current) { px.toSp() }
}

// dp 转 px
@Composable
fun dpToPx(dp: Dp): Float {
    return with(LocalDensity.current) { dp.toPx() }
}

// px 转 dp
@Composable
fun pxToDp(px: Float): Dp {
    return with(LocalDensity.current) { px.toDp() }
}
