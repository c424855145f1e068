/*
 * Compose modifier helpers for rounded backgrounds, for hiding content without freeing its space,
 * and for clicks without a ripple.
 */
package com.evrovo.zhengyuanfang.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// 圆角背景
fun Modifier.roundedBackground(color: Color = Color.White, radius: Dp = 8.dp): Modifier =
    background(color, RoundedCornerShape(radius))

// 不可见时不占位、不绘制（内容仍保留）
fun Modifier.visible(visible: Boolean): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // The child is measured either way; when hidden it reports 0 by 0 and is never placed, so its
    // neighbours close the gap.
    if (visible) {
        layout(placeable.width, placeable.height) { placeable.place(0, 0) }
    } else {
        layout(0, 0) {}
    }
}

// 无水波纹点击
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // composed gives each call site its own remembered interaction source, and the null indication
    // draws no press feedback.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}
