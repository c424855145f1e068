/*
 * Shows a modal dialog telling the user their account has no access yet: a title, a multi-line
 * message and one confirm button, centred in a fixed-width white card. The caller owns both
 * outcomes. Tapping the button runs onConfirm, while a back press or a tap outside runs onDismiss.
 * Neither closes the dialog by itself, so the caller must stop composing it.
 */
package com.evrovo.zhengyuanfang.feature.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.evrovo.zhengyuanfang.theme.contentTipColor
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

/**
 * title and content have defaults, so callers usually pass only the two callbacks; the newline in
 * content splits the message over two lines, which is why the message text sets lineHeight.
 */
@Composable
fun BannedDialog(
    title: String = "您的账户尚未开通访问权限",
    content: String = "您尚未收到使用邀请\n我们正在逐步开放使用，敬请期待！",
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(600.w)
                .background(Color.White, RoundedCornerShape(32.w))
                .padding(horizontal = 40.w, vertical = 80.w),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = Color.Black,
                fontSize = 32.spa,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(52.w))

            Text(
                text = content,
                color = contentTipColor,
                fontSize = 28.spa,
                textAlign = TextAlign.Center,
                lineHeight = 32.spa,
            )

            // Confirm button
            Spacer(modifier = Modifier.height(56.w))
            // The button's size is set in its own modifier before the background and clickable are
            // added. This way the rounded fill covers the whole 400-by-80 area, and a tap anywhere
            // inside it triggers onConfirm.
            val buttonModifier = Modifier
                .width(400.w)
                .height(80.w)
                Box(
                    modifier = buttonModifier
                        .background(color = Color(0xFF408FFF), shape = RoundedCornerShape(20.w))
                        .clickable {
                            onConfirm()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "好的",
                        color = Color.White,
                        fontSize = 28.spa,
                        fontWeight = FontWeight.Medium
                    )
                }
        }
    }
}
