/*
 * Holds a click debouncer and a Compose button that uses it. PrimaryButton remembers one debounced
 * handler, so its last-click time survives recomposition. That handler reads onClick through
 * rememberUpdatedState, so it always calls the newest lambda. The Surface is transparent, and the
 * inner Box draws the visible fill in the given shape.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

// Ignores clicks that come within debounceTime of the last accepted click.
fun debounceClick(debounceTime: Long = 500L, onClick: () -> Unit): () -> Unit {
    // Each call to debounceClick captures its own counter. Starting at 0 lets the first click
    // through, because the current epoch time minus 0 is far above any normal debounceTime.
    var lastClickTime = 0L
    return {
        val currentTime = System.currentTimeMillis()
        // With debounceTime 500: a click accepted at 1000 sets the time, one at 1400 is dropped
        // (400 < 500), and one at 1500 is accepted. Dropped clicks leave lastClickTime unchanged.
        if (currentTime - lastClickTime >= debounceTime) {
            lastClickTime = currentTime
            onClick()
        }
    }
}

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    title: String? = null,
    height: Dp = 96.w,
    fontSize: TextUnit = 32f.spa,
    enabled: Boolean = true,
    contentPadding: PaddingValues? = null,
    color: Color = primaryColor,
    titleColor: Color = Color.White,
    shape: Shape = RoundedCornerShape(16.w),
    onClick: () -> Unit,
    content: @Composable (BoxScope.() -> Unit)? = null
) {
    // 防抖闭包跨重组保留，重组不会重置上次点击时间
    val onClickState = rememberUpdatedState(onClick)
    // The enabled flag only gates clicks here; color and titleColor are used unchanged when
    // disabled.
    Surface(
        onClick = remember { debounceClick { onClickState.value() } },
        modifier = modifier
            .semantics { role = Role.Button }
            .height(height),
        enabled = enabled,
        color = Color.Transparent,
    ) {
        Box(
            modifier = Modifier
                .background(color, shape)
                .then(if (contentPadding == null) Modifier.fillMaxWidth() else Modifier.padding(contentPadding)),
            contentAlignment = Alignment.Center
        ) {
            if (title != null) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    style = TextStyle(
                        color = titleColor,
                        fontWeight = FontWeight(500),
                        fontSize = fontSize,
                        textAlign = TextAlign.Center
                    )
                )
            }
            // If both title and content are given, content is drawn after the title in the same
            // centered Box, so it lies on top.
            content?.invoke(this)
        }
    }
}
