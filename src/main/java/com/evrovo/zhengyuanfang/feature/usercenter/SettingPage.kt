/*
 * Builds the settings screen in Compose: a top bar, then a scrollable stack of cards for settings,
 * legal documents and account actions, a logout button and footer filing info. SettingPage reads
 * protocol state from SettingVm and login state from the app-level object, and passes click
 * handlers down to the private card composables, which only lay out rows. Local boolean flags
 * decide which confirmation dialog is drawn, and confirming logout or privacy revocation calls
 * vm.logout. getIdentityText turns a numeric identity into a label for the phone card, and
 * openSystemSettings launches the system page for this app.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import coil.compose.AsyncImage
import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.feature.usercenter.components.SettingRowItem
import com.evrovo.zhengyuanfang.feature.usercenter.components.CancelAccountDialog
import com.evrovo.zhengyuanfang.feature.usercenter.components.LogoutConfirmDialog
import com.evrovo.zhengyuanfang.feature.usercenter.components.RevokePrivacyDialog
import com.evrovo.zhengyuanfang.repo.resp.ProtocolItem
import com.evrovo.zhengyuanfang.theme.pageBodyBackgroundColor
import com.evrovo.zhengyuanfang.utils.maskPhone
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.widgets.PrimaryButton
import com.evrovo.zhengyuanfang.widgets.TopBar
import com.evrovo.zhengyuanfang.widgets.common.HSpace

@Composable
fun SettingPage(vm: SettingVm = hiltViewModel()) {
    val context = LocalContext.current
    // Collecting these flows subscribes the page, so a new protocols list or a change in the login
    // flag recomposes it.
    val userInfo by vm.userInfo.collectAsState()
    val protocols by vm.protocols.collectAsState()
    val isLoggedIn by App.gvm().isLoggedIn.collectAsState()
    // Each flag is held with remember rather than rememberSaveable, so it goes back to false if
    // the composition is recreated, for example after a configuration change; setting one to true
    // makes its dialog composable run below.
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showCancelAccountDialog by remember { mutableStateOf(false) }
    var showRevokePrivacyDialog by remember { mutableStateOf(false) }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = pageBodyBackgroundColor),
    ) {
        TopBar(
            title = "设置",
            onBack = SettingBackAction,
        )

        // Scroll is applied before padding, so the padding is part of the scrolled content and
        // moves with it; spacedBy puts a fixed gap between each card, the button and the footer.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 22.w)
                .padding(top = 24.w, bottom = 40.w),
            verticalArrangement = Arrangement.spacedBy(24.w)
        ) {
            // 设置列表
            SettingsCardView(
                onPersonalizationClick = OpenPersonalizationAction,
                onSystemSettingsClick = {openSystemSettings(context)}
            )

            // 法律相关列表
            LegalCardView(
                protocols = protocols,
                onProtocolClick = OpenProtocolAction,
                onPiiListClick = OpenPiiListAction,
                onThirdPartyListClick = OpenThirdPartyListAction
            )

            // 账号管理列表
            AccountCardView(
                onCancelAccountClick = OpenCancelAccountAction,
                onDelTraceClick = OpenDelTraceAction,
                onRevokePrivacyClick = {showRevokePrivacyDialog=true},
                onFeedbackClick = FeedbackClickNoop
            )

            // 退出登录按钮（仅登录后显示）
            if (isLoggedIn) {
                // Shown only while the app-level login flag is true; tapping only raises the
                // dialog flag, and the logout itself runs from the dialog's confirm callback.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(94.w),
                    title = "退出登录",
                    color = Color(0xFF408FFF),
                    shape = RoundedCornerShape(size = 20.w),
                    onClick = { showLogoutDialog = true }
                )
            }

            // 备案信息
            BeianInfoView()
            // Adds space below the footer on top of the column's 40 bottom padding.
            HSpace(size = 150.w)
        }

    }

    // Each dialog is composed only while its flag is true, and its dismiss callback clears that
    // flag.
    if (showLogoutDialog) {
        // Confirm calls vm.logout() with its default arguments; the revoke dialog below calls the
        // same method with rejectAgreement = true.
        LogoutConfirmDialog(
            onDismiss = { showLogoutDialog = false },
            onConfirm = { vm.logout() }
        )
    }
    if (showCancelAccountDialog) {
        CancelAccountDialog(
            onDismiss = { showCancelAccountDialog = false }
        )
    }
    if (showRevokePrivacyDialog) {
        RevokePrivacyDialog(
            onDismiss = { showRevokePrivacyDialog = false },
            onConfirm = { vm.logout(rejectAgreement = true) }
        )
    }
}
/**
 * The phone string goes through maskPhone only when isLoggedIn is true; otherwise it is shown
 * exactly as passed. identity goes through getIdentityText, so a null or unknown code shows an
 * empty label at the end of the identity row.
 */
@Composable
private fun PhoneCardView(
    phone: String,
    identity: Int?,
    isLoggedIn: Boolean,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.w)
            .clickable{onClick()},
        shape = RoundedCornerShape(16.w),
        color = Color(0xFFF9FAFB)
    ) {
        // SpaceBetween inside the fixed 180-high surface pushes the avatar row to the top and the
        // identity row to the bottom of the padded area.
        Column(
            modifier = Modifier
                .padding(horizontal = 32.w, vertical = 24.w),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // 头像和手机号
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a 48 box and a corner radius of 48, any radius of at least half the side
                // makes the clip round; Crop fills that circle without letter-boxing.
                AsyncImage(
                    model = R.mipmap.qs_zyf_icon_uc_avatar,
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.w)
                        .clip(RoundedCornerShape(48.w)),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.width(12.w))
                Text(
                    text = if(isLoggedIn) phone.maskPhone() else phone,
                    color = Color(0xFF364153),
                    fontSize = 32.spa,
                    fontWeight = FontWeight.Medium
                )
            }

            // 医学身份
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified as tint keeps the bitmap's own colors instead of tinting it
                // with the content color.
                Icon(
                    painter = painterResource(R.mipmap.qs_zyf_icon_uc_med_id),
                    contentDescription = null,
                    modifier = Modifier.size(48.w),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(12.w))
                Text(
                    text = "医学身份",
                    color = Color(0xFF364153),
                    fontSize = 28.spa
                )
                // The weighted spacer takes all remaining width, pushing the identity label and
                // arrow to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = getIdentityText(identity),
                    color = Color(0xFF364153),
                    fontSize = 28.spa,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.width(8.w))
                Icon(
                    painter = painterResource(R.mipmap.qs_zyf_icon_uc_arrow2),
                    contentDescription = null,
                    modifier = Modifier.size(32.w),
                    tint = Color.Unspecified
                )
            }
        }
    }
}

@Composable
private fun SettingsCardView(
    onPersonalizationClick: () -> Unit,
    onSystemSettingsClick: () -> Unit,
) {
    Surface(
        color = Color(0xFFF9FAFB),
        shape = RoundedCornerShape(16.w),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .padding(top = 36.w, bottom = 40.w),
        ) {
            SettingRowItem(
                icon = painterResource(R.mipmap.qs_zyf_icon_uc_notify),
                title = "通知与个性化",
                onClick = onPersonalizationClick
            )
            SettingRowItem(
                icon = painterResource(R.mipmap.qs_zyf_icon_uc_setting),
                title = "系统设置",
                onClick = onSystemSettingsClick
            )
        }
    }
}

@Composable
private fun LegalCardView(
    protocols: List<ProtocolItem>?,
    onProtocolClick: (ProtocolItem) -> Unit,
    onPiiListClick: () -> Unit,
    onThirdPartyListClick: () -> Unit
) {
    Surface(
        color = Color(0xFFF9FAFB),
        shape = RoundedCornerShape(16.w),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .padding(top = 36.w, bottom = 40.w),
        ) {
            // One row per protocol in list order; a null list draws no protocol rows, leaving only
            // the two fixed rows below, and a null name becomes an empty title.
            protocols?.forEach { protocol->
                val name = (protocol.name ?: "")
                // The icon is picked by substring: a name containing "政策" such as "隐私政策" gets the
                // privacy icon; anything else, for example "用户协议" or an empty name, gets the other
                // icon.
                val icon = if (name.contains("政策")) {
                    R.mipmap.qs_zyf_icon_uc_upriv
                } else {
                    R.mipmap.qs_zyf_icon_uc_upro
                }
                SettingRowItem(
                    icon = painterResource(id = icon),
                    title = name,
                    onClick = ProtocolRowClick(onProtocolClick, protocol)
                )
            }
            SettingRowItem(
                icon = painterResource(R.mipmap.qs_zyf_icon_uc_ulist),
                title = "个人信息清单",
                onClick = onPiiListClick
            )
            SettingRowItem(
                icon = painterResource(R.mipmap.qs_zyf_icon_uc_thr_list),
                title = "第三方信息共享清单",
                onClick = onThirdPartyListClick
            )
        }
    }
}

@Composable
private fun AccountCardView(
    onCancelAccountClick: () -> Unit,
    onDelTraceClick: () -> Unit,
    onRevokePrivacyClick: () -> Unit,
    onFeedbackClick: () -> Unit
) {
    Surface(
        color = Color(0xFFF9FAFB),
        shape = RoundedCornerShape(16.w),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .padding(top = 36.w, bottom = 40.w),
        ) {
            SettingRowItem(
                icon = painterResource(R.mipmap.qs_zyf_icon_uc_cancel),
                title = "注销账户",
                onClick = onCancelAccountClick
            )
            SettingRowItem(
                icon = painterResource(R.mipmap.qs_zyf_icon_uc_del),
                title = "删除当前应用服务痕迹",
                onClick = onDelTraceClick
            )
            SettingRowItem(
                icon = painterResource(R.mipmap.qs_zyf_icon_uc_upriv),
                title = "撤销同意隐私政策",
                onClick = onRevokePrivacyClick
            )
        }
    }
}

@Composable
private fun BeianInfoView() {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.w),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "客服电话：400-000-0000",
            modifier = Modifier.clickable(onClick = SettingHotlineDialAction),
            color = Color(0xFF999999),
            fontSize = 24.spa
        )
        Spacer(modifier = Modifier.height(8.w))
        Text(
            text = "APP名称：证元芳",
            color = Color(0xFF999999),
            fontSize = 24.spa
        )
        Spacer(modifier = Modifier.height(8.w))
        Text(
            text = "APP备案号：京ICP备20000161号-45A",
            modifier = Modifier.clickable {
                // ACTION_VIEW with an https URI lets the system pick whatever app handles the
                // filing site link.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"))
                // FLAG_ACTIVITY_NEW_TASK lets startActivity be called even when the context is not
                // an Activity; assigning flags replaces any flags already on the intent.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            },
            color = Color(0xFF999999),
            fontSize = 24.spa
        )
    }
}

/**
 * Maps identity codes 1 to 9 to fixed labels; null, 0 and any other value fall to the else branch
 * and return an empty string, so 4 gives the pharmacist label and 10 gives "".
 */
private fun getIdentityText(identity: Int?): String {
    return when (identity) {
        1 -> "执业医师"
        2 -> "医学科研人员"
        3 -> "医技人员"
        4 -> "药剂师"
        5 -> "医学生"
        6 -> "注册护士"
        7 -> "药企/生物科技人员"
        8 -> "公共卫生人员"
        9 -> "其他医学专业人员"
        else -> ""
    }
}

/**
 * Opens the system app-details page for this app: ACTION_APPLICATION_DETAILS_SETTINGS reads its
 * target from a package: URI, built here from the context's own package name.
 */
private fun openSystemSettings(context: Context) {
    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    intent.data = Uri.fromParts("package", context.packageName, null)
    // No NEW_TASK flag is set here, so the launch depends on context being able to start
    // activities, such as the Activity that LocalContext normally supplies.
    context.startActivity(intent)
}
