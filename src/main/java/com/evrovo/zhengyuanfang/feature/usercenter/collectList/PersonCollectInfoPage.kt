/*
 * Shows a scrollable list of personal-information categories loaded through PersonCollectInfoVm.
 * The page asks the view model to load once, then reads vm.personalItems. It draws each category
 * as a titled card with DoubleTitleItem, and each row in a card is a TitleItem. A row tap sends
 * the row's index to the callback that OpenPiiDetailAction builds for that category. Back
 * navigation goes through PiiListBackAction(vm).
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.repo.resp.PersonalInfoCategory
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.h
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.utils.roundedBackground
import com.evrovo.zhengyuanfang.widgets.common.HSpace
import com.evrovo.zhengyuanfang.widgets.StatusBarAutoReset
import com.evrovo.zhengyuanfang.widgets.TopBar

@Composable
fun PersonCollectInfoPage(
    vm: PersonCollectInfoVm = hiltViewModel(),
) {
    StatusBarAutoReset("PersonCollectInfoPage", true)
    // The Unit key runs loadList only when the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.loadList()
    }
    Scaffold(
        topBar = {
            TopBar(
                title = "个人信息收集清单",
                onBack = PiiListBackAction(vm)
            )
        },
        containerColor = primaryColor.copy(.04f)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 44.w)
                .padding(top = 40.w, bottom = 40.h)
                .verticalScroll(rememberScrollState())   // 关键：加滚动
        ) {
            // If personalItems.value or its personal_list is null, no category is drawn and the
            // page stays blank with no placeholder.
            val list: List<PersonalInfoCategory>? = vm.personalItems.value?.personal_list
            // A null category list gives a card with no rows, and a null row name gives an empty
            // row, so row positions still line up with category.list.
            list?.forEach { category ->
                DoubleTitleItem(
                    title = category.personal_info_name,
                    items = category.list?.map { it.personal_info_name ?: "" } ?: emptyList(),
                    onSelect = OpenPiiDetailAction(category, vm)
                )
                // The spacer follows every category, including the last one, so the bottom gap is
                // 24.w plus the 40.h padding.
                HSpace(24.w)
            }
        }
    }
}

/**
 * Draws a grey heading above a rounded card of rows; onSelect gets the zero-based position in
 * items, so the caller must resolve it against the same list order.
 */
@Composable
fun DoubleTitleItem(
    title: String?,
    items: List<String>,
    onSelect: (Int) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // A null title is shown as empty text but still takes one line of height.
        Text(
            text = title ?: "",
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 32.spa,
                fontWeight = FontWeight(500),
                lineHeight = 45.spa,
            )
        )
        HSpace(12.w)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .roundedBackground()
                .padding(horizontal = 42.w, vertical = 38.w)
        ) {
            items.forEachIndexed { index, it ->
                TitleItem(
                    title = it,
                    onClick = { onSelect(index) }
                )
                // Dividers go only between rows; for example, three items get dividers after
                // indices 0 and 1, and a single item gets none.
                if (index < items.size - 1) {
                    HSpace(37.h)
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = Color(0xFFD8D8D8)
                    )
                    HSpace(37.h)
                }
            }
        }
    }
}

@Composable
fun TitleItem(
    title: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text the remaining width, so the arrow stays at the right edge and
        // long titles wrap instead of pushing it out.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = 32.spa,
                fontWeight = FontWeight(400),
                lineHeight = 45.spa,
            )
        )
        // Color.Unspecified keeps the image's own colours, and the null description keeps the
        // arrow from being announced on its own.
        Icon(
            painter = painterResource(R.mipmap.qs_zyf_icon_uc_arrow1),
            contentDescription = null,
            modifier = Modifier.size(32.w),
            tint = Color.Unspecified
        )
    }
}
