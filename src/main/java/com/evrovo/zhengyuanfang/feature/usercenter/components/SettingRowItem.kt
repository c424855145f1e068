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
import com.evrovo.zhengyuanfang.utils.getSpa
import com.evrovo.zhengyuanfang.utils.getW

@Composable
fun SettingRowItem(
    icon: Painter? = null,
    title: String,
    titleColor: Color = Color(0xFF364153),
    showArrow: Boolean = true,
    arrowPainter: Painter? = null,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(start = 30.getW(), top = 18.getW(), end = 38.getW(), bottom = 18.getW()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(48.getW()),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(26.getW()))
        }

        Text(
            text = title,
            fontSize = 32.getSpa(),
            color = titleColor,
            fontWeight = FontWeight.Normal,
            modifier = Modifier.weight(1f)
        )

        if (showArrow) {
            val painter = arrowPainter ?: painterResource(R.mipmap.qs_zyf_icon_uc_arrow1)
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(32.getW()),
                tint = Color.Unspecified
            )
        }
    }
}
