/*
 * Draws a full-width top app bar: a Box stacks an optional back button at the start, a centred
 * one-line title, optional custom content and an optional action row at the end. The tint is
 * provided as the default content color for everything inside. Back clicks go through a remembered
 * debounced wrapper that always calls the newest onBack.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.theme.pageBodyBackgroundColor
import com.evrovo.zhengyuanfang.theme.pageTitleColor
import com.evrovo.zhengyuanfang.utils.h
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleColor: Color = pageTitleColor,
    backgroundColor: Color = pageBodyBackgroundColor,
    tint: Color = MaterialTheme.colorScheme.onPrimary,
    onBack: (() -> Unit)? = null,
    backIcon: Painter? = painterResource(R.mipmap.qs_zyf_icon_nav_back),
    action: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null
) {
    // Children that do not set their own color, such as icons in action or content, pick up tint.
    // The back icon sets titleColor explicitly, so it does not use tint.
    CompositionLocalProvider(
        LocalContentColor provides tint
    ) {
        // The background comes before statusBarsPadding, so it also fills the status-bar inset.
        // The 88.h height applies below that inset, so the total height is the inset plus 88.h.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier)
                .background(backgroundColor)
                .statusBarsPadding()
                .height(88.h),
            contentAlignment = Alignment.Center,
        ) {
            // The click lambda below is remembered once. Reading onBack through this state lets it
            // call the latest callback without rebuilding the debounced wrapper on each
            // recomposition.
            val onBackState = rememberUpdatedState(onBack)
            // With no onBack there is no back button at all. A null backIcon still gives a
            // clickable but empty button.
            if (onBack != null) {
                IconButton(onClick = remember { debounceClick { onBackState.value?.invoke() } }, modifier = Modifier.align(Alignment.CenterStart)) {
                    if (backIcon != null) {
                        Icon(backIcon, contentDescription = "Back", modifier = Modifier.size(52.w), tint = titleColor)
                        Text(text = "返回", color = backgroundColor, fontSize = 22.spa)
                    }
                }
            }
            // Box centres the title. The 0.7 width fraction, with one line and an ellipsis, keeps
            // long titles clear of the edge controls.
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(.7f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = titleColor,
                        fontSize = 32.spa,
                        fontWeight = FontWeight(500),
                        textAlign = TextAlign.Center,  //文本在其容器内居中对齐
                    ),
                )
            }

            // Content is drawn after the title, so it sits centred and layered above it.
            content?.invoke()

            // Pinned to the end with 16dp end padding. It is drawn last, so actions sit on top of
            // any overlapping content.
            Row(
                Modifier
                    .wrapContentSize()
                    .padding(end = 16.dp)
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                action?.invoke()
            }
        }
    }
}
