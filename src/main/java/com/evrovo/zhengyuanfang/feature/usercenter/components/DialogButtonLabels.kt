/*
 * Three label lambdas with a RowScope receiver, so each can fill a content slot that runs inside a
 * Row. They are vars, so module code can replace a label at runtime.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.evrovo.zhengyuanfang.utils.spa

// Button labels shared by the user center dialogs
internal var okButtonLabel: @Composable RowScope.() -> Unit = {
    Text("确定", color = Color.White, fontSize = 32.spa, fontWeight = FontWeight.Medium)
}

/**
 * Grey text, in contrast with the white labels around it.
 */
internal var cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text("取消", color = Color(0xFF6B7280), fontSize = 30.spa, fontWeight = FontWeight.Medium)
}

/**
 * Differs from okButtonLabel only in its text and in using 30 rather than 32 for the font size.
 */
internal var confirmButtonLabel: @Composable RowScope.() -> Unit = {
    Text("确认", color = Color.White, fontSize = 30.spa, fontWeight = FontWeight.Medium)
}
