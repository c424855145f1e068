/*
 * Shows one collected personal-information item: a card with its content, its purpose and the
 * scenes it was used in, each with a count. On first composition it asks the view model to load
 * the item named by pageParams.key, then reads all text from vm.personalInfo and vm.secContent().
 * The local showTimeTypeBar flag ties the pieces together: the Surface beside the scenes heading
 * gets an action built from it, and both overlay layers at the bottom show and hide on its value.
 */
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
import com.evrovo.zhengyuanfang.utils.h
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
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
    StatusBarAutoReset("PersonCollectInfoPage", true)
    // Shared flag for the two overlay layers and the Surface click action. remember keeps it
    // across recompositions, but it resets when the composable leaves composition.
    val showTimeTypeBar = remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so the load starts once when the page enters composition and is not restarted
    // by recomposition or by a different pageParams. Text bound to vm.personalInfo updates when
    // that state changes.
    LaunchedEffect(key1 = Unit) {
        vm.loadItem(pageParams.key, 1)
    }
    // The background is primaryColor at 4% alpha, so the white-style card below stands out against
    // a faint tint.
    Scaffold(
        topBar = {
            TopBar(
                title = "「${vm.personalInfo.value?.personal_info_name}」收集情况",
                onBack = PiiDetailBackAction(vm)

            )
        },
        containerColor = primaryColor.copy(0.04f)
    ) {
        // Modifier order matters: the 106.w top offset, the Scaffold's inner padding and the 44.w
        // side margins come before roundedBackground, so they shrink the card from outside. The
        // final 42.w padding comes after it, so it insets the text inside the card.
        Box(modifier = Modifier
            .padding(top = 106.w)
            .padding(it)
            .padding(horizontal = 44.w)
            .roundedBackground(
                radius = 20.w
            )
            .padding(42.w)) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "内容",
                    style = TextStyle(
                        fontSize = 32.spa,
                        fontWeight = FontWeight(500),
                        color = Color.Black,
                        lineHeight = 45.spa,
                    )
                )
                HSpace(30.w)
                // Only the key "avatar" renders the content as a round 80.w image. Every other key
                // shows it as grey text, and a null secContent() becomes an empty string.
                if (pageParams.key == "avatar") {
                    CircleNetworkImage(
                        modifier = Modifier.size(80.w),
                        imageUrl = vm.secContent()
                    )
                } else {
                    Text(
                        text = vm.secContent() ?: "",
                        modifier = Modifier.clickable(
                            onClick = PiiContentClickNoop
                        ),
                        style = TextStyle(
                            fontSize = 28.spa,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF777777),
                            textAlign = TextAlign.Left,

                            lineHeight = 39.spa,
                        )
                    )
                }
                // Each section is separated by a 30.w gap, a light grey divider and another 30.w
                // gap.
                HSpace(30.w)
                HDivider(color = Color(0xFFD8D8D8))
                HSpace(30.w)
                Text(
                    text = "目的",
                    style = TextStyle(
                        fontSize = 32.spa,
                        fontWeight = FontWeight(500),
                        color = Color.Black,
                        lineHeight = 45.spa,
                    )
                )
                HSpace(30.w)
                // A null personalInfo or a null purpose both fall back to the placeholder text.
                Text(
                    text = vm.personalInfo.value?.purpose ?: "暂无目的",
                    style = TextStyle(
                        fontSize = 28.spa,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF777777),
                        textAlign = TextAlign.Left,
                        lineHeight = 39.spa,
                    )
                )

                HSpace(30.w)
                HDivider(color = Color(0xFFD8D8D8))
                HSpace(30.w)
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) takes all width left over after the Surface is measured, which
                    // pushes the Surface to the right edge of the row.
                    Text(
                        text = "使用场景及其次数",
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            fontSize = 32.spa,
                            fontWeight = FontWeight(500),
                            color = Color.Black,
                            lineHeight = 45.spa,
                            )
                    )
                    // The click action is wrapped in remember, so the same instance, built around
                    // showTimeTypeBar, is reused on every recomposition. The label content is
                    // produced by RecentTimeTypeLabel(vm) and invoked here.
                    Surface(
                        color = Color.White,
                        onClick = remember {
                            ShowTimeTypeBarAction(showTimeTypeBar)
                        },
                        content = { RecentTimeTypeLabel(vm)() }
                    )
                }
                HSpace(30.w)
                // Reading the list into a local val lets isNullOrEmpty smart-cast it to non-null
                // inside the branch, and both null and empty lists take the placeholder path.
                val list = vm.personalInfo.value?.list
                if (!list.isNullOrEmpty()) {
                    list.forEachIndexed { index, item ->
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Scene text fills the remaining width, so the count stays
                            // right-aligned at the row's end; a null scene_info shows as blank.
                            Text(
                                text = item.scene_info ?: "",
                                modifier = Modifier.weight(1f),
                                style = TextStyle(
                                    fontSize = 28.spa,
                                    fontWeight = FontWeight(400),
                                    color = Color(0xFF777777),
                                    textAlign = TextAlign.Left,
                                    lineHeight = 39.spa,
                                )
                            )
                            Text(
                                text = "${item.collect_num}次",
                                style = TextStyle(
                                    fontSize = 28.spa,
                                    fontWeight = FontWeight(400),
                                    color = Color(0xFF777777),
                                    textAlign = TextAlign.Right,
                                    lineHeight = 39.spa,
                                )
                            )
                        }
                        // Adds the 16.h gap only between rows. For three items, gaps follow index
                        // 0 and 1, and none follows index 2.
                        if (index < list.size - 1) {
                            HSpace(16.h)
                        }
                    }
                } else {
                    // Shown instead of the rows when there are no scenes.
                    Text(
                        text = "暂无使用场景",
                        style = TextStyle(
                            fontSize = 28.spa,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF777777),
                            textAlign = TextAlign.Left,
                            lineHeight = 39.spa,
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
            // Both overlays read the same flag, so the scrim and picker appear and disappear
            // together. The scrim fades and is declared first, so it is drawn beneath the picker.
            // The builder's result is invoked with the AnimatedVisibility scope.
            AnimatedVisibility(
                visible = showTimeTypeBar.value,
                enter = fadeIn(),
                exit = fadeOut(),
                content = { TimeTypeBarScrim(showTimeTypeBar)(this) }
            )
            // The picker layer is full width and anchored to the bottom, sliding vertically with
            // the offsets TimeTypeBarEnterOffset and TimeTypeBarExitOffset. Inside the content
            // lambda, it is the Scaffold's PaddingValues, because AnimatedVisibility's content has
            // no parameter of its own. That padding is passed to TimeTypePicker with the view
            // model, the page parameters and the shared flag.
            AnimatedVisibility(
                visible = showTimeTypeBar.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                enter = slideInVertically(initialOffsetY = TimeTypeBarEnterOffset),
                exit = slideOutVertically(targetOffsetY = TimeTypeBarExitOffset),
                content = { TimeTypePicker(
                    it,
                    vm,
                    pageParams,
                    showTimeTypeBar
                )(this) }
            )
        }
    }
}
