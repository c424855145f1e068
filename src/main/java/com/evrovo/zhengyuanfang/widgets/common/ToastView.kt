/*
 * Shows a notification card for a nullable ToastData: a non-null value fades the card in while
 * sliding it down from above, and null runs the reverse animation. Two extension properties turn
 * each ToastType into an icon and a tint colour, which the card draws at the left of the message
 * text.
 */
package com.evrovo.zhengyuanfang.widgets.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrovo.zhengyuanfang.base.ToastData
import com.evrovo.zhengyuanfang.base.ToastType

@Composable
fun ToastView(
    data: ToastData?,
    onDismiss: () -> Unit
) {
    // Visibility depends only on whether data is null. The offset lambdas receive the content
    // height, so -it starts and ends the card one full height above its resting place.
    AnimatedVisibility(
        visible = data != null,
        enter = fadeIn() + slideInVertically(initialOffsetY = { -it }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { -it })
    ) {
        data?.let {
            // The bottom padding comes before the background, so the 150dp gap sits outside the
            // white rounded card. The later padding insets the icon and text inside it.
            Box(
                modifier = Modifier
                    .padding(bottom = 150.dp)
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null, so only the message text conveys the toast's
                    // meaning to accessibility services.
                    Icon(
                        imageVector = it.type.icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = it.type.color
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        text = it.message,
                        color = Color.Gray,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            LaunchedEffect(it) {
            }
        }
    }
}

/**
 * Because this when is used as an expression, it must cover every ToastType. Adding a type
 * therefore needs a branch here and one in color. Error reuses the Info icon.
 */
val ToastType.icon: ImageVector
    get() = when (this) {
        ToastType.Success -> Icons.Default.CheckCircle
        ToastType.Error -> Icons.Default.Info
        ToastType.Warning -> Icons.Default.Warning
    }

val ToastType.color: Color
    get() = when (this) {
        // The leading FF byte in each ARGB literal makes the tint fully opaque.
        ToastType.Success -> Color(0xFF4CAF50)
        ToastType.Error -> Color(0xFFF44336)
        ToastType.Warning -> Color(0xFFFF9800)
    }
