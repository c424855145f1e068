/*
 * Draws the home screen's bottom tab bar in Compose. BottomBar lays the given items out in a white
 * row and reports taps as the tapped item's tab. BottomBarItemView picks one tint from the
 * selection flag, and TabIcon maps each tab type to a drawable and adds a red dot when a badge is
 * present. BadgeView is a separate red pill-shaped label for short text.
 */
package com.evrovo.zhengyuanfang.feature.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight

import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.feature.home.HomeTabType
import com.evrovo.zhengyuanfang.theme.contentTipColor
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.roundedBackground
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

/**
 * Holds no selection state: the caller must rebuild items with new isSelected flags after
 * onTabSelected fires, or the highlight never moves.
 */
@Composable
fun BottomBar(
    modifier: Modifier,
    items: List<BottomBarItem>,
    onTabSelected: (HomeTabType) -> Unit
) {
    // background comes before navigationBarsPadding, so the white fill also covers the system
    // navigation bar inset, while the 10.w top padding only pushes the content down.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .navigationBarsPadding()
            .padding(top = 10.w),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Each item gets its own lambda that captures its tab, so a tap reports only that item's
        // tab.
        items.forEach { item ->
            BottomBarItemView(item = item, onClick = { onTabSelected(item.tab) })
        }
    }
}

@Composable
private fun BottomBarItemView(item: BottomBarItem, onClick: () -> Unit) {
    // The icon and the label share one tint, so they always change color together.
    val tint = if (item.isSelected) primaryColor else contentTipColor
    // clickable sits on the whole Column, so both the icon and the label act as the tap target.
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TabIcon(type = item.tab, tint = tint, badge = item.badge)
        Text(
            text = item.tab.title,
            color = tint,
            fontSize = 24.spa,
            fontWeight = FontWeight.Medium,
            lineHeight = 28.spa,
        )
    }
}

@Composable
private fun TabIcon(type: HomeTabType, tint: Color, badge: String?) {
    // With no else branch, this when expression must cover every HomeTabType, so any new tab type
    // needs an icon mapping here before it compiles.
    val resId = when (type) {
        HomeTabType.ZYF -> R.mipmap.qs_zyf_icon_bar_home
        HomeTabType.MEDCLAW -> R.mipmap.qs_zyf_icon_bar_claw
        HomeTabType.PROFILE -> R.mipmap.qs_zyf_icon_bar_me
    }
    Box(modifier = Modifier.size(45.w)) {
        Icon(
            painter = painterResource(id = resId),
            contentDescription = type.title,
            modifier = Modifier.align(Alignment.Center),
            tint = tint,
        )
        // A non-empty badge is shown as a small red dot in the top end corner
        if (!badge.isNullOrEmpty()) {
            // Only the badge's presence matters; its text is never drawn. The 3.w and -2.w offset
            // pushes the dot slightly outside the top end corner, and the test tag lets UI tests
            // find it.
            Box(
                modifier = Modifier
                    .offset(x = 3.w, y = (-2).w)
                    .roundedBackground(Color(0xFFFF0606), 12.w)
                    .size(12.w)
                    .align(Alignment.TopEnd)
                    .testTag("home_tab_badge")
            )
        }
    }
}

@Composable
fun BadgeView(text: String, modifier: Modifier = Modifier) {
    // The first padding leaves a 2.w gap outside the red shape, and the second pads the text
    // inside it, so padding order decides what is red.
    Box(
        modifier = modifier
            .padding(top = 2.w, end = 2.w)
            .background(Color.Red, RoundedCornerShape(10.w))
            .padding(horizontal = 6.w, vertical = 2.w),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 20.spa,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}
