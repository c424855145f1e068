/*
 * Shows a blocking dialog for every LoadingData state except Idle. Loading and PlaceHolder show a
 * spinner, Success a check icon and Failure an info icon, and any other state shows no icon. The
 * message appears underneath unless isHud is set or the message is empty. Back press and outside
 * taps cannot close it, so it stays until the caller changes the state to Idle.
 */
package com.evrovo.zhengyuanfang.widgets.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.evrovo.zhengyuanfang.base.LoadingData
import com.evrovo.zhengyuanfang.base.LoadingState

/**
 * 全局加载框：加载中 / 占位 / 成功 / 失败 / 消息
 */
@Composable
fun LoadingDialog(state: LoadingData, onDismiss: () -> Unit) {
    // Returning before Dialog means no window exists at all while idle.
    if (state.state == LoadingState.Idle) return
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Column(
            modifier = Modifier
                .background(Color(0xCC000000), RoundedCornerShape(12.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (state.state) {
                LoadingState.Loading, LoadingState.PlaceHolder -> CircularProgressIndicator(color = Color.White)
                // Icons have no content description, so only the message text is announced.
                LoadingState.Success -> Icon(Icons.Default.CheckCircle, null, Modifier.size(36.dp), Color.White)
                LoadingState.Failure -> Icon(Icons.Default.Info, null, Modifier.size(36.dp), Color.White)
                else -> {}
            }
            // isHud hides text even when a message exists: Success with the message Saved and
            // isHud true shows only the icon.
            if (!state.isHud && state.message.isNotEmpty()) {
                Text(state.message, Modifier.padding(top = 12.dp), Color.White, 14.sp)
            }
        }
    }
}
