/*
 * Builds the body of the dialog for withdrawing consent to the privacy policy. It shows a title, a
 * note that the user will be logged out and left in browse-only mode, and the two buttons drawn by
 * RowButtons. As with the cancel-account content, the class is itself a @Composable () -> Unit
 * that hosts invoke directly. onDismiss goes to RowButtons unchanged, while the other handler
 * chains both callbacks.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

/**
 * 撤销隐私 弹窗内容。
 *
 * @param onDismiss 关闭回调
 * @param onConfirm 确定回调
 */
internal class RevokePrivacyDialogContent(
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit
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
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            /* 标题 撤销同意
             */
            Text(
                text = "撤销同意",
                color = Color.Black,
                fontSize = 36.spa,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(32.w))

            /* 说明文字
             */
            Text(
                text = "当您撤回《隐私政策》同意后，您将退出登录，仅能进入浏览页面，我们将无法继续为您提供相关服务，撤销后将进入浏览模式。",
                color = Color(0xFF666666),
                fontSize = 28.spa,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                lineHeight = 44.spa
            )
            Spacer(modifier = Modifier.height(48.w))

            /* 底部按钮：确定时先关闭弹窗再执行确定回调
             */
            val action = remember(onDismiss, onConfirm) {
                {
                    onDismiss()
                    // onConfirm runs right after onDismiss within the same click, and if onDismiss
                    // throws, onConfirm is skipped.
                    onConfirm()
                }
            }
            // Keying remember on both callbacks reuses one lambda across recompositions and
            // rebuilds it only when a host passes new callbacks, so the buttons never call stale
            // ones.
            RowButtons(onDismiss, action)
        }

    }
}
