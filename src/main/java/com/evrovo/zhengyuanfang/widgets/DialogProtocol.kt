package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.getH
import com.evrovo.zhengyuanfang.utils.getSpa
import com.evrovo.zhengyuanfang.utils.getW
import com.evrovo.zhengyuanfang.utils.trimClick
import com.evrovo.zhengyuanfang.widgets.common.HSpace
import com.evrovo.zhengyuanfang.widgets.common.WSpace

@Composable
fun DefaultDialog(
    show: Boolean = true,
    title: String? = null,
    message: String? = null,
    height: Dp? = null,
    width: Dp = getW(620),
    leftButtonWidth: Dp = getW(264),
    leftButtonText: String = "不同意",
    rightButtonText: String? = "同意并继续",
    onCancel: (Boolean) -> Unit,
    onAgree: () -> Unit,
    leftButton: @Composable (() -> Unit)? = null,
    content: @Composable (() -> Unit)? = null
) {
    if (!show) return
    val screenHeight = LocalConfiguration.current.screenHeightDp
    Dialog(onDismissRequest = { onCancel(false) }) {
        (LocalView.current.parent as DialogWindowProvider).window.setDimAmount(
            0.7f
        )
        Column(
            Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HSpace(0.dp, Modifier.weight(314f))
                Box(
                    modifier = Modifier
                        .width(width)
                        .then(
                            if (height != null)
                                Modifier.height(height)
                            else
                                // 弹窗的高度根据内容自适应 最大为屏幕高度的60%
                                Modifier.heightIn(
                                    max = (screenHeight * 0.6).dp
                                )
                        ).background(
                            Color(0xFFFFFFFF),
                            shape = RoundedCornerShape(16.dp)
                        )

                ) {
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        HSpace(getH(40))
                        title?.let {
                            Text(
                                text = it,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = getW(36)),
                                style = TextStyle(
                                    color = Color(0xFF0D1019),
                                    fontSize = getSpa(36),
                                    fontWeight = FontWeight(800),
                                    textAlign = TextAlign.Center,
                                    lineHeight = getSpa(50)
                                )
                            )
                        }
                        message?.let {
                            HSpace(getH(28))
                            Box(
                                modifier = Modifier
                                    .verticalScroll(rememberScrollState())
                                    .padding(horizontal = getW(36))
                                    .weight(weight = 1f)
                            ) {
                                if(content == null){
                                    Text(
                                        text = it,
                                        style = TextStyle(
                                            color = Color(0xFF454955),
                                            fontSize = getSpa(28),
                                            fontWeight = FontWeight(400),
                                            lineHeight = getSpa(42)
                                        )
                                    )
                                }else{
                                    content()
                                }

                            }
                        }
                        HSpace(getH(40))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            if(leftButton == null){
                                Box(
                                    modifier = Modifier
                                        .width(leftButtonWidth)
                                        .height(getW(96))
                                        .background(
                                            color = Color(0xFFE9EBEF),
                                            shape = RoundedCornerShape(
                                                getW(48)
                                            )
                                        )
                                        .clickable {
                                            onCancel(false)
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = leftButtonText,
                                        style = TextStyle(
                                            color = Color(0xFF0D1019),
                                            fontSize = getSpa(32),
                                            fontWeight = FontWeight(400),
                                            textAlign = TextAlign.Center,
                                            lineHeight = getSpa(45)
                                        )
                                    )
                                }
                            }else{
                                leftButton()
                            }

                            rightButtonText?.let {
                                WSpace(getW(width = 20))
                                Box(
                                    modifier = Modifier
                                        .width(getW(width = 264))
                                        .height(getW(width = 96))
                                        .background(
                                            color = primaryColor,
                                            shape = RoundedCornerShape(
                                                getW(48)
                                            )
                                        )
                                        .trimClick {
                                            onAgree()
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = it,
                                        style = TextStyle(
                                            color = Color(0xFFFFFFFF),
                                            fontSize = getSpa(32),
                                            fontWeight = FontWeight(400),
                                            textAlign = TextAlign.Center,
                                            lineHeight = getSpa(45)
                                        )
                                    )
                                }
                            }

                        }
                        HSpace(getH(40))
                    }
                }
                HSpace(0.dp, Modifier.weight(502f))
            }
        }

}
