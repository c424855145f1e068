/*
 * Two login dialogs. DialogProtocolTip builds one message from the protocol names and hands
 * visibility, the button callbacks and a tappable version of that message to DefaultDialog;
 * tapping a name passes that ProtocolItem to onProtocolClick. DialogSelUser composes nothing
 * unless show is true. When shown, it lists every account with avatar, nickname and ID, and
 * reports a tap through onSelect. It keeps no selection state, so closing it depends on the caller
 * changing show.
 */
package com.evrovo.zhengyuanfang.feature.login.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.repo.resp.ProtocolItem
import com.evrovo.zhengyuanfang.repo.resp.UserListItem
import com.evrovo.zhengyuanfang.theme.contentTipColor
import com.evrovo.zhengyuanfang.theme.contentTitleColor
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.h
import com.evrovo.zhengyuanfang.utils.noRippleClickable
import com.evrovo.zhengyuanfang.utils.roundedBackground
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.widgets.CircleNetworkImage
import com.evrovo.zhengyuanfang.widgets.ClickableMessageText
import com.evrovo.zhengyuanfang.widgets.DefaultDialog
import com.evrovo.zhengyuanfang.widgets.common.HSpace
import com.evrovo.zhengyuanfang.widgets.common.WSpace

/**
 * 未勾选协议时的提示弹窗：同意后勾选协议并继续（发送验证码 / 登录）
 */
@Composable
fun DialogProtocolTip(
    show: Boolean,
    protocols: List<ProtocolItem>,
    onProtocolClick: (ProtocolItem) -> Unit,
    onCancel: () -> Unit,
    onAgree: () -> Unit
) {
    // Null names become empty strings, so this list keeps the length and order of protocols and
    // the click index can pick protocols[it].
    val protocolTexts = protocols.map { it.name.orEmpty() }
    // E.g. names '用户协议' and '隐私政策' give '请阅读并同意用户协议、隐私政策'; an empty list leaves only the prefix.
    val message = "请阅读并同意" + protocolTexts.joinToString("、")
    // The message is passed both as plain text and, with the names tappable, as content.
    DefaultDialog(
        show = show,
        title = "温馨提示",
        message = message,
        leftButtonText = "不同意",
        rightButtonText = "同意并继续",
        onCancel = { onCancel() },
        onAgree = onAgree,
        content = {
            ClickableMessageText(
                fullText = message,
                clickTexts = protocolTexts,
                lightColor = primaryColor,
                onClick = { onProtocolClick(protocols[it]) }
            )
        }
    )
}

/**
 * 手机号下有多个账号时，选择要登录的账号
 */
@Composable
fun DialogSelUser(
    show: Boolean,
    users: List<UserListItem>,
    onSelect: (UserListItem) -> Unit
) {
    // Returning before Dialog means the hidden state composes nothing, not even the dialog window.
    if (!show) return
    // Outside taps and back presses are routed to IgnoreSelUserDismiss instead of a caller
    // callback.
    Dialog(onDismissRequest = IgnoreSelUserDismiss) {
        Column(
            modifier = Modifier
                .width(620.w)
                .roundedBackground(Color.White, 16.w)
                .padding(vertical = 40.h),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "请选择登录账号",
                modifier = Modifier.fillMaxWidth(),
                color = contentTitleColor,
                fontSize = 36.spa,
                fontWeight = FontWeight(800),
                textAlign = TextAlign.Center
            )
            HSpace(28.h)
            // The list is capped at 700.w tall and scrolls beyond that, so many accounts do not
            // push the dialog off screen.
            Column(
                modifier = Modifier
                    .heightIn(max = 700.w)
                    .verticalScroll(rememberScrollState())
            ) {
                // Each row's test tag carries its index, e.g. login_user_0 for the first account,
                // and the whole row is the tap target.
                users.forEachIndexed { index, user ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("login_user_$index")
                            .noRippleClickable { onSelect(user) }
                            .padding(horizontal = 36.w, vertical = 20.w),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The bundled default avatar is passed as the placeholder for avatarThumb.
                        CircleNetworkImage(
                            modifier = Modifier.size(80.w),
                            imageUrl = user.avatarThumb,
                            placeholder = {
                                Image(painterResource(R.mipmap.zyf_avatar_default), contentDescription = null)
                            }
                        )
                        WSpace(24.w)
                        Column {
                            Text(text = user.nickname.orEmpty(), color = contentTitleColor, fontSize = 30.spa)
                            // A null nickname or userId shows as empty text; the ID line keeps its
                            // 'ID：' prefix.
                            Text(text = "ID：${user.userId.orEmpty()}", color = contentTipColor, fontSize = 24.spa)
                        }
                    }
                }
            }
        }
    }
}
