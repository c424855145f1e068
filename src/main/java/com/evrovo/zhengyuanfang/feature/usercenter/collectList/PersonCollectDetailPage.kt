package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.H
import com.evrovo.zhengyuanfang.utils.Spa
import com.evrovo.zhengyuanfang.utils.W
import com.evrovo.zhengyuanfang.utils.roundedBackground
import com.evrovo.zhengyuanfang.widgets.CircleNetworkImage
import com.evrovo.zhengyuanfang.widgets.StatusBarAutoReset
import com.evrovo.zhengyuanfang.widgets.TopBar
import com.evrovo.zhengyuanfang.widgets.common.HDivider
import com.evrovo.zhengyuanfang.widgets.common.HSpace

@Composable
fun PersonCollectDetailPage(
    pageParams: DetailPageParamsV2,
    vm: PersonCollectInfoVm = hiltViewModel(),
) {
    StatusBarAutoReset("PersonCollectInfoPage", true, navigationBarDarkIcons = false)
    val showTimeTypeBar = remember {
        mutableStateOf(false)
    }

    LaunchedEffect(key1 = Unit) {
        vm.loadItem(pageParams.key, 1)
    }
    Scaffold(
        topBar = {
            TopBar(
                title = "「${vm.personalInfo.value?.personal_info_name}」收集情况",
                backAction = PersonCollectDetailPagePersonCollectDetailPageClosure2x1(vm)

            )
        },
        containerColor = primaryColor.copy(0.04f)
    ) {
        Box(modifier = Modifier
            .padding(top = 106.W)
            .padding(it)
            .padding(horizontal = 44.W)
            .roundedBackground(
                radius = 20.W
            )
            .padding(42.W)) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "内容",
                    style = TextStyle(
                        fontSize = 32.Spa,
                        fontWeight = FontWeight(500),
                        color = Color.Black,
                        lineHeight = 45.Spa,
                    )
                )
                HSpace(30.W)
                if (pageParams.key == "avatar") {
                    CircleNetworkImage(
                        modifier = Modifier.size(80.W),
                        imgPath = vm.secContent()
                    )
                } else {
                    Text(
                        text = vm.secContent(),
                        modifier = Modifier.clickable(
                            onClick = PersonCollectDetailPagePersonCollectDetailPageClosure3x1x1x1
                        ),
                        style = TextStyle(
                            fontSize = 28.Spa,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF777777),
                            textAlign = TextAlign.Left,

                            lineHeight = 39.Spa,
                        )
                    )
                }
                HSpace(30.W)
                HDivider(color = Color(0xFFD8D8D8))
                HSpace(30.W)
                Text(
                    text = "目的",
                    style = TextStyle(
                        fontSize = 32.Spa,
                        fontWeight = FontWeight(500),
                        color = Color.Black,
                        lineHeight = 45.Spa,
                    )
                )
                HSpace(30.W)
                Text(
                    text = vm.personalInfo.value?.purpose ?: "暂无目的",
                    style = TextStyle(
                        fontSize = 28.Spa,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF777777),
                        textAlign = TextAlign.Left,
                        lineHeight = 39.Spa,
                    )
                )

                HSpace(30.W)
                HDivider(color = Color(0xFFD8D8D8))
                HSpace(30.W)
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "使用场景及其次数",
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            fontSize = 32.Spa,
                            fontWeight = FontWeight(500),
                            color = Color.Black,
                            lineHeight = 45.Spa,
                            )
                    )
                    Surface(
                        color = Color.White,
                        onClick = remember {
                            PersonCollectDetailPagePersonCollectDetailPageClosure3x1x1x2x1x1(showTimeTypeBar)
                        },
                        content = PersonCollectDetailPagePersonCollectDetailPageClosure3x1x1x2x2(vm)
                    )
                }
                HSpace(30.W)
                val list = vm.personalInfo.value?.list
                if (!list.isNullOrEmpty()) {
                    list.forEachIndexed { index, item ->
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = item.scene_info ?: "",
                                modifier = Modifier.weight(1f),
                                style = TextStyle(
                                    fontSize = 28.Spa,
                                    fontWeight = FontWeight(400),
                                    color = Color(0xFF777777),
                                    textAlign = TextAlign.Left,
                                    lineHeight = 39.Spa,
                                )
                            )
                            Text(
                                text = "${item.collect_num}次",
                                style = TextStyle(
                                    fontSize = 28.Spa,
                                    fontWeight = FontWeight(400),
                                    color = Color(0xFF777777),
                                    textAlign = TextAlign.Right,
                                    lineHeight = 39.Spa,
                                )
                            )
                        }
                        if (index < list.size - 1) {
                            HSpace(16.H)
                        }
                    }
                } else {
                    Text(
                        text = "暂无使用场景",
                        style = TextStyle(
                            fontSize = 28.Spa,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF777777),
                            textAlign = TextAlign.Left,
                            lineHeight = 39.Spa,
                        )
                    )
                }
            }
        }
        // Overlay for the time type picker, drawn above the page content
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            AnimatedVisibility(
                visible = showTimeTypeBar.value,
                enter = fadeIn(),
                exit = fadeOut(),
                content = PersonCollectDetailPagePersonCollectDetailPageClosure3x2x1(showTimeTypeBar)
            )
            AnimatedVisibility(
                visible = showTimeTypeBar.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                enter = slideInVertically(initialOffsetY = PersonCollectDetailPagePersonCollectDetailPageClosure3x2x2),
                exit = slideOutVertically(targetOffsetY = PersonCollectDetailPagePersonCollectDetailPageClosure3x2x3),
                content = PersonCollectDetailPagePersonCollectDetailPageClosure3x2x4(
                    it,
                    vm,
                    pageParams,
                    showTimeTypeBar
                )
            )
        }
    }
}
