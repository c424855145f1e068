/*
 * Shows the app's feature description page: a white card with a centered title and a list of
 * features, then a button that asks the view model to show the user agreement and privacy policy
 * dialog. Whether the dialog shows comes from vm.isShowProtocolDialog. The reject and agree
 * handlers are built from the same vm, and the agree handler also gets the current Activity.
 */
package com.evrovo.zhengyuanfang.feature.protocol

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.h
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.widgets.DefaultDialog
import com.evrovo.zhengyuanfang.widgets.PrimaryButton
import com.evrovo.zhengyuanfang.widgets.StatusBarAutoReset
import com.evrovo.zhengyuanfang.widgets.common.HSpace

@Composable
fun ProtocolPage(vm: ProtocolVm = hiltViewModel()) {
    //当前页获取上下文
    val activity = (LocalContext.current as Activity)
    // Tied to this page by the "ProtocolPage" key, with dark status bar icons requested to suit
    // the light gray page background.
    StatusBarAutoReset("ProtocolPage", darkIcons = true)
    // The top bar and the dialog body both come from ProtocolPageSlots, so this function only lays
    // out the page's content.
    Scaffold(
        topBar = ProtocolPageSlots.topBar,
        containerColor = Color(0xfff4f5f7)
    ){ paddingValues ->
        Box(modifier = Modifier.padding(paddingValues), contentAlignment = Alignment.TopStart) {
            // The 30.w padding sets the margin around both the card and the button.
            Column(
                modifier = Modifier.fillMaxSize().padding(30.w),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
            ) {
                // The padding comes after background, so the 30.w/40.w inset falls inside the
                // white rounded card, not outside it.
                Column(
                    modifier = Modifier.fillMaxWidth().background(Color(0xFFFFFFFF), RoundedCornerShape(16.dp)).padding(horizontal = 30.w, vertical = 40.w),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // fillMaxWidth gives the Text the full card width, which TextAlign.Center
                    // needs to center the title.
                    Text("- 证元芳APP功能说明 -", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = TextStyle(color = Color(0xFF252830), fontSize = 32.spa, lineHeight = 45.spa, fontWeight = FontWeight(500)))
                    HSpace(30.h)
                    // "\n\n" leaves a blank line before the highlights heading, and each feature
                    // then gets its own line.
                    Text("证元芳，问即有据！AI 循证医学 + MedClaw，为医生打造精准、专业、全能、随时在线的自进化智能体平台。\n\n亮点功能:\n" +
                            "【智能问答】支持文字输入和图片/文件上传，进行多模态医学咨询；\n" +
                            "【深度检索】基于海量权威文献和临床指南进行深度检索与分析；\n" +
                            "【推理可视化】展示 AI 的分析思路和推理过程，增强结果可信度；\n" +
                            "【参考资料溯源】每条结论均标注文献来源，支持查看原始资料；\n" +
                            "【对话管理】支持多轮对话、历史记录查看和会话管理；\n" +
                            "【MedClaw】基于OpenClaw开源框架与证元芳深度融合，为医生提供全能24小时AI助理能力；",
                        style = TextStyle(color = Color(0xFF717583), fontSize = 28.spa, lineHeight = 39.spa, fontWeight = FontWeight(400))
                    )
                }
                HSpace(40.h)
                // This only starts the request to show the dialog; the dialog appears when
                // vm.isShowProtocolDialog becomes true.
                PrimaryButton(modifier = Modifier.fillMaxWidth(), title = "查看相关协议", color = primaryColor, shape = RoundedCornerShape(50.dp), onClick = ShowProtocolDialogAction(vm))
            }
            // It comes after the Column in the Box, so it draws on top of the page content.
            // message is empty because the body text comes from the content slot.
            DefaultDialog(
                show = vm.isShowProtocolDialog.value,
                title = "用户协议与隐私政策",
                message = "",
                leftButtonText = "拒绝",
                onCancel = RejectProtocolAction(vm),
                onAgree = AgreeProtocolAction(vm, activity),
                content = ProtocolPageSlots.protocolDialogContent
            )
        }
    }
}
