/*
 * Shows a modal bottom sheet that asks the user to pick an identity and reports the choice through
 * callbacks, keeping no state of its own. IdentitySheet decides from the show flag whether the
 * sheet exists, and IdentitySheetContent lays out the header, the two choices and a notice.
 * Neither choice closes the sheet, so the caller must recompose with show set to false.
 */
package com.evrovo.zhengyuanfang.feature.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.theme.contentTipColor
import com.evrovo.zhengyuanfang.utils.w

/**
 * 首页“我的身份是”弹层
 * - 顶部图 + “我的身份是”
 * - 主按钮“医学相关人士”
 * - 文字按钮“患者/非医学人士”
 */
@Composable
fun IdentitySheet(
    show: Boolean,
    onMedicalProfessional: () -> Unit,
    onNonMedical: () -> Unit,
    onDismiss: () -> Unit
) {
    // When show is false nothing is composed, so the sheet leaves the screen; setting it true
    // again composes a new sheet.
    if (show) {
        // A swipe down or an outside tap only calls onDismiss, and the sheet stays until the
        // caller clears show.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = Color.White,
            shape = RoundedCornerShape(topStart = 30.w, topEnd = 30.w)
        ) {
            // Only the two choice callbacks go in, because dismissal is handled by the wrapper
            // above.
            IdentitySheetContent(
                onMedicalProfessional = onMedicalProfessional,
                onNonMedical = onNonMedical
            )
        }
    }
}

/**
 * Sheet 内部内容，按“顶部图标 -> 标题 -> 主按钮 -> 文本按钮 -> 底部说明”层级组织。
 */
@Composable
private fun IdentitySheetContent(
    onMedicalProfessional: () -> Unit,
    onNonMedical: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 48.w)
    ) {
        // The Box stacks the title over the image, and both are 158 high, so the centred title
        // sits in the middle of the picture.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(158.w)
        ) {
            // A null contentDescription marks the image as decorative, so screen readers skip it
            // and read the title.
            Image(
                painter = painterResource(R.mipmap.qs_zyf_bg_sheet_top_kf),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(158.w)
            )
            Text(
                text = "我的身份是",
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                color = androidx.compose.ui.graphics.Color(0xFF264499),
                modifier = Modifier.align(Alignment.Center)
            )
        }

        // Background and clickable come after padding, so both the coloured pill and its touch
        // area are inset 48 on each side.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.w)
                .height(120.w)
                .background(color = androidx.compose.ui.graphics.Color(0xFF408FFF), shape = RoundedCornerShape(32.w))
                .clickable(onClick = onMedicalProfessional)
        ) {
            Text(
                text = "医学相关人士",
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // Padding comes before clickable, so the 40 gap above is not tappable.
        Text(
            text = "患者/非医学人士",
            color = androidx.compose.ui.graphics.Color(0xFF408FFF),
            fontSize = 14.sp,
            textDecoration = TextDecoration.Underline,
            modifier = Modifier
                .padding(top = 40.w)
                .clickable(onClick = onNonMedical)
        )

        // The newline splits the notice into two lines, and each line is centred.
        Text(
            text = "本产品仅面向医学人士开放，\n不对普通用户/患者提供服务",
            color = contentTipColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 52.w, end = 52.w, top = 40.w)
        )
    }
}
