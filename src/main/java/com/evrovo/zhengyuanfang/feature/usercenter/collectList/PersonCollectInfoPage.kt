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
import com.evrovo.zhengyuanfang.utils.getH
import com.evrovo.zhengyuanfang.utils.getSpa
import com.evrovo.zhengyuanfang.utils.getW
import com.evrovo.zhengyuanfang.utils.roundedBackground
import com.evrovo.zhengyuanfang.widgets.common.HSpace
import com.evrovo.zhengyuanfang.widgets.StatusBarAutoReset
import com.evrovo.zhengyuanfang.widgets.TopBar

@Composable
fun PersonCollectInfoPage(
    vm: PersonCollectInfoVm = hiltViewModel(),
) {
    StatusBarAutoReset("PersonCollectInfoPage", true, navigationBarDarkIcons = false)
    LaunchedEffect(Unit) {
        vm.loadList()
    }
    Scaffold(
        topBar = {
            TopBar(
                title = "个人信息收集清单",
                onBack = PersonCollectInfoPagePersonCollectInfoPageClosure2x1(vm)
            )
        },
        containerColor = primaryColor.copy(.04f)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = getW(44))
                .padding(top = getW(40), bottom = getH(40))
                .verticalScroll(rememberScrollState())   // 关键：加滚动
        ) {
            val list: List<PersonalInfoCategory>? = vm.personalItems.value?.personal_list
            list?.forEach { category ->
                DoubleTitleItem(
                    title = category.personal_info_name,
                    items = category.list?.map { it.personal_info_name ?: "" } ?: emptyList(),
                    onSelect = PersonCollectInfoPagePersonCollectInfoPageClosure3x1x1x2(category, vm)
                )
                HSpace(getW(24))
            }
        }
    }
}

@Composable
fun DoubleTitleItem(
    title: String?,
    items: List<String>,
    onSelect: (Int) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = title ?: "",
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = getSpa(32),
                fontWeight = FontWeight(500),
                lineHeight = getSpa(45),
            )
        )
        HSpace(getW(12))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .roundedBackground()
                .padding(horizontal = getW(42), vertical = getW(38))
        ) {
            items.forEachIndexed { index, it ->
                TitleItem(
                    title = it,
                    onClick = { onSelect(index) }
                )
                if (index < items.size - 1) {
                    HSpace(getH(37))
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = Color(0xFFD8D8D8)
                    )
                    HSpace(getH(37))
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
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = getSpa(32),
                fontWeight = FontWeight(400),
                lineHeight = getSpa(45),
            )
        )
        Icon(
            painter = painterResource(R.mipmap.qs_zyf_icon_uc_arrow1),
            contentDescription = null,
            modifier = Modifier.size(getW(32)),
            tint = Color.Unspecified
        )
    }
}
