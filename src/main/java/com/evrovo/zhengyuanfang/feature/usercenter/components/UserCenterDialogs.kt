/*
 * Shows the user center's confirmation prompts. The logout prompt is a full-screen overlay. The
 * account-cancel and privacy-revoke prompts are hosted in Dialog windows around a white rounded
 * Surface. None of them hold state; they only forward taps to the onDismiss and onConfirm
 * callbacks, and the caller decides when to remove them. RowButtons supplies a reusable pair of
 * equal-width disagree/agree buttons.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.evrovo.zhengyuanfang.theme.contentTitleColor
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.theme.secondaryColor
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.utils.roundedBackground
import com.evrovo.zhengyuanfang.widgets.PrimaryButton
import com.evrovo.zhengyuanfang.widgets.common.HSpace
import com.evrovo.zhengyuanfang.widgets.common.WSpace

/**
 * Draws inside the caller's own layout rather than a separate window, so it covers only the space
 * its parent gives it. The caller must drop it from composition after either callback to close it.
 */
@Composable
internal fun LogoutConfirmDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Full-size scrim at 70% black; a tap on it calls onDismiss, the same as the cancel button.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(0.7f))
            .clickable {
                onDismiss()
            }, contentAlignment = Alignment.Center) {
        // The outer horizontal padding insets the card from the edges before the rounded
        // background is drawn, and the inner padding spaces the content within it. Swapping the
        // order would put the margin inside the card.
        Box(
            Modifier
                .padding(horizontal = 60.w)
                .roundedBackground()
                .padding(60.w), contentAlignment = Alignment.TopStart
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    "是否确认退出登录", Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = TextStyle(
                        color = contentTitleColor,
                        fontSize = 36.spa
                    )
                )
                HSpace(60.w)
                // Both buttons take weight 1f, so they split equally the width left after the 20.w
                // spacer.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        title = "取消",
                        height = 80.w,
                        color = secondaryColor,
                        titleColor = Color.White,
                        shape = RoundedCornerShape(100.w),
                        onClick = { onDismiss() },
                    )
                    WSpace(size = 20.w)
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        title = "确认",
                        height = 80.w,
                        color = primaryColor,
                        titleColor = Color.White,
                        shape = RoundedCornerShape(100.w),
                        onClick = { onConfirm() }
                    )
                }

            }
        }
    }
}

@Composable
internal fun CancelAccountDialog(
    onDismiss: () -> Unit,
) {
    // onDismissRequest fires on back press or an outside tap, so the caller hides the dialog
    // there; this dialog has no confirm callback.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.w),
            color = Color.White
        ) {
            // The call returns a function that is invoked at once, so its content is emitted
            // inside this Surface.
            CancelAccountDialogContent(onDismiss)()
        }
    }
}

@Composable
internal fun RevokePrivacyDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Uses the same window and surface as CancelAccountDialog; only the content differs, and that
    // content also receives onConfirm.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.w),
            color = Color.White
        ) {
            RevokePrivacyDialogContent(onDismiss, onConfirm)()
        }
    }
}

/**
 * The left button reads "disagree" and calls onCancel; the right reads "agree" and calls
 * onConfirm. Each is 80.w high with a 40.w corner radius, half its height, which gives fully
 * rounded ends.
 */
@Composable
internal fun RowButtons(onCancel: () -> Unit, onConfirm: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(
            onClick = onCancel,
            modifier = Modifier
                .weight(1f)
                .height(80.w),
            shape = RoundedCornerShape(40.w),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF3F4F6))
        ) { Text("不同意") }

        // The fixed 24.w gap is taken first, and the two weighted buttons share the width that
        // remains.
        Spacer(Modifier.width(24.w))

        Button(
            onClick = onConfirm,
            modifier = Modifier
                .weight(1f)
                .height(80.w),
            shape = RoundedCornerShape(40.w),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF408FFF))
        ) { Text("同意") }
    }
}
