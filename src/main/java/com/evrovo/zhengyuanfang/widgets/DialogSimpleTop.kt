/*
 * Draws a full-screen dimmed overlay with a rounded card pinned near the top, showing a title
 * above a body text. The outer Box dims everything behind it and places the card at top centre.
 * The inner Box insets the card from both sides and pads its contents. A Column stacks the two
 * texts left-aligned.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.evrovo.zhengyuanfang.theme.contentTitleColor
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.utils.roundedBackground

// ============================================================
// 通用组件：顶部显示标题和内容的弹窗容器
// ============================================================
@Composable
fun DialogSimpleTop(
    title: String,
    content: String,
) {
    // The background comes before the padding in the modifier chain, so the dark layer covers the
    // whole screen while the top and safe-content padding only push the card down.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .padding(top = 16.w)
            .safeContentPadding(),
        contentAlignment = Alignment.TopCenter
    ) {
        // 弹窗主体容器
        Box(
            Modifier
                .padding(horizontal = 60.w)
                .roundedBackground()
                .padding(30.w),
            Alignment.TopStart
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                Text(
                    text = title,
                    textAlign = TextAlign.Left,
                    style = TextStyle(color = contentTitleColor, fontSize = 36.spa)
                )
                // The body uses the same colour as the title at size 30 instead of 36, and there
                // is no spacer between the two texts.
                Text(
                    text = content,
                    textAlign = TextAlign.Left,
                    style = TextStyle(color = contentTitleColor, fontSize = 30.spa)
                )
            }
        }
    }
}
