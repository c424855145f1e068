/*
 * Builds the body of a notice dialog. It tells the user that, because they have confirmed
 * registration details under review, changing or cancelling their phone number must be done by
 * contacting staff. The class implements the @Composable () -> Unit function type, so a host can
 * pass the instance wherever composable content is expected, and it draws when invoked. Its single
 * button hands control back through onDismiss.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

/**
 * 注销账号 弹窗内容。
 */
internal class CancelAccountDialogContent(
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 48.w,
                    bottom = 32.w,
                    start = 40.w,
                    end = 40.w
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "您当前有已确认的审核注册信息，如果想更换手机号或者注销手机号，请联系对接人员进行人工操作，感谢您的配合～",
                fontSize = 30.spa,
                fontWeight = FontWeight.Normal,
                color = Color(0xFF4B5563),
                textAlign = TextAlign.Center,
                lineHeight = 48.spa
            )
            Spacer(modifier = Modifier.height(48.w))

            // The tap is only forwarded, so closing the dialog is left to whoever supplied
            // onDismiss.
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(88.w),
                shape = RoundedCornerShape(44.w),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF408FFF))
            ) {
                Text(text = "我知道了")
            }
        }
    }
}
