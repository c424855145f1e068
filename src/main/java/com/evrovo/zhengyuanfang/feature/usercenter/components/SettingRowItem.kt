/*
 * Draws one tappable settings row from left to right: an optional icon, a title that fills the
 * spare width, and an optional trailing arrow, all centred vertically. The whole padded row is the
 * click target. When no painter is given, the arrow falls back to a bundled image.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

/**
 * Only title is required, so a bare call gives a row with no icon, the default arrow and a click
 * that does nothing.
 */
@Composable
fun SettingRowItem(
    icon: Painter? = null,
    title: String,
    titleColor: Color = Color(0xFF364153),
    showArrow: Boolean = true,
    arrowPainter: Painter? = null,
    onClick: () -> Unit = {}
) {
    // clickable comes before padding, so the padding is part of the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(start = 30.w, top = 18.w, end = 38.w, bottom = 18.w),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            // Color.Unspecified leaves the painter's own colours untinted.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(48.w),
                tint = Color.Unspecified
            )
            // The gap is added only when there is an icon, so a title without one starts right at
            // the start padding.
            Spacer(modifier = Modifier.width(26.w))
        }

        // weight(1f) keeps the arrow against the end edge, even when the title is short.
        Text(
            text = title,
            fontSize = 32.spa,
            color = titleColor,
            fontWeight = FontWeight.Normal,
            modifier = Modifier.weight(1f)
        )

        if (showArrow) {
            val painter = arrowPainter ?: painterResource(R.mipmap.qs_zyf_icon_uc_arrow1)
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(32.w),
                tint = Color.Unspecified
            )
        }
    }
}
