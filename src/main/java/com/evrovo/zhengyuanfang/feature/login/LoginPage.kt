/*
 * SMS-code login screen driven by LoginVm. The fields read and write the vm's state directly, and
 * every button forwards to a vm method (loadCaptcha, sendSms, login, selectUser). The captcha row
 * appears only while vm.needCaptcha is true. The checkbox and the tip dialog work together:
 * protocolTipDialogShow holds the blocked action (0 hidden, 1 send code, any other value login).
 * Agreeing reads that value before resetting it to 0, ticks the box and then retries the action,
 * so the retried call runs with the agreement set. A second dialog lists vm.userList while
 * showUserSelectDialog is true.
 */
package com.evrovo.zhengyuanfang.feature.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.feature.login.components.DialogProtocolTip
import com.evrovo.zhengyuanfang.feature.login.components.DialogSelUser
import com.evrovo.zhengyuanfang.feature.usercenter.OpenProtocolAction
import com.evrovo.zhengyuanfang.theme.contentTipColor
import com.evrovo.zhengyuanfang.theme.contentTitleColor
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.h
import com.evrovo.zhengyuanfang.utils.noRippleClickable
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.widgets.Base64Image
import com.evrovo.zhengyuanfang.widgets.ClickableMessageText
import com.evrovo.zhengyuanfang.widgets.PrimaryButton
import com.evrovo.zhengyuanfang.widgets.StatusBarAutoReset
import com.evrovo.zhengyuanfang.widgets.TopBar
import com.evrovo.zhengyuanfang.widgets.common.HSpace
import com.evrovo.zhengyuanfang.widgets.common.WSpace

/**
 * @Description: 短信验证码登录
 */
@Composable
fun LoginPage(vm: LoginVm = hiltViewModel()) {
    // Asks for dark status-bar icons over this page's white background.
    StatusBarAutoReset("LoginPage", darkIcons = true)
    // Null names become empty text, and the order of vm.protocols is kept, so an index into this
    // list also indexes vm.protocols in the click handler below.
    val protocolTexts = vm.protocols.map { it.name.orEmpty() }
    // Read once per composition; the send-code label and its colour below both depend on whether
    // it is above zero.
    val countdown = vm.countdown.intValue

    // imePadding on the outer column shrinks the whole screen by the soft keyboard's height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back goes through the global router; when router() is null the tap does nothing.
        TopBar(title = "登录", backgroundColor = Color.White, onBack = { App.gvm().router()?.up() })

        // Only this inner column scrolls, so the top bar stays fixed while the fields can scroll
        // above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 48.w),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HSpace(60.h)
            Text(text = "手机号登录", color = contentTitleColor, fontSize = 44.spa, fontWeight = FontWeight(600))
            HSpace(60.h)

            // 手机号
            LoginInput(
                modifier = Modifier.fillMaxWidth().testTag("login_phone"),
                value = vm.phone.value,
                onValueChange = { vm.phone.value = it },
                placeholder = "请输入手机号",
                keyboardType = KeyboardType.Phone
            )

            // 图形验证码（发送验证码返回 200011 时）
            if (vm.needCaptcha.value) {
                HSpace(24.h)
                // The input takes the remaining width through weight(1f), and the captcha image
                // sits to its right.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    LoginInput(
                        modifier = Modifier.weight(1f).testTag("login_captcha"),
                        value = vm.captchaValue.value,
                        onValueChange = { vm.captchaValue.value = it },
                        placeholder = "请输入图形验证码",
                        keyboardType = KeyboardType.Text
                    )
                    WSpace(20.w)
                    // While captcha is null or its image is empty, no image is drawn and only the
                    // input field shows.
                    val image = vm.captcha.value?.image
                    if (!image.isNullOrEmpty()) {
                        // 点击图片刷新
                        Base64Image(
                            base64String = image,
                            modifier = Modifier
                                .width(200.w)
                                .height(80.w)
                                .testTag("login_captcha_image")
                                .noRippleClickable { vm.loadCaptcha() }
                        )
                    }
                }
            }

            // 短信验证码
            HSpace(24.h)
            Row(verticalAlignment = Alignment.CenterVertically) {
                LoginInput(
                    modifier = Modifier.weight(1f).testTag("login_sms"),
                    value = vm.sms.value,
                    onValueChange = { vm.sms.value = it },
                    placeholder = "请输入验证码",
                    keyboardType = KeyboardType.Number
                )
                WSpace(20.w)
                // The click handler stays attached during the countdown. Only the label and its
                // grey colour change, e.g. '59s后重新获取' when countdown is 59.
                Text(
                    text = if (countdown > 0) "${countdown}s后重新获取" else "获取验证码",
                    modifier = Modifier
                        .testTag("login_send_sms")
                        .noRippleClickable { vm.sendSms() },
                    color = if (countdown > 0) contentTipColor else primaryColor,
                    fontSize = 28.spa
                )
            }

            HSpace(60.h)
            // The button always calls vm.login(); the screen itself checks neither the fields nor
            // the checkbox.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().testTag("login_submit"),
                title = "登录",
                shape = RoundedCornerShape(48.w),
                onClick = { vm.login() }
            )

            // 协议
            HSpace(24.h)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Ticking the box only sets isProtoChecked; agreeing in the tip dialog also sets
                // it to true.
                Checkbox(
                    checked = vm.isProtoChecked.value,
                    onCheckedChange = { vm.isProtoChecked.value = it },
                    modifier = Modifier.testTag("login_protocol_check"),
                    colors = CheckboxDefaults.colors(checkedColor = primaryColor)
                )
                // The full text is '我已阅读并同意' followed by the protocol names joined with '、'. Each
                // name is passed as a tappable span that opens its protocol.
                ClickableMessageText(
                    fullText = "我已阅读并同意" + protocolTexts.joinToString("、"),
                    style = TextStyle(color = contentTipColor, fontSize = 24.spa),
                    clickTexts = protocolTexts,
                    lightColor = primaryColor,
                    onClick = { OpenProtocolAction(vm.protocols[it]) }
                )
            }
            HSpace(60.h)
        }
    }

    // 请先同意协议：1=发送验证码, 2=登录
    DialogProtocolTip(
        show = vm.protocolTipDialogShow.intValue != 0,
        protocols = vm.protocols,
        onProtocolClick = OpenProtocolAction,
        onCancel = { vm.protocolTipDialogShow.intValue = 0 },
        onAgree = {
            val type = vm.protocolTipDialogShow.intValue
            vm.protocolTipDialogShow.intValue = 0
            vm.isProtoChecked.value = true
            if (type == 1) vm.sendSms() else vm.login()
        }
    )

    // 多账号选择
    DialogSelUser(
        show = vm.showUserSelectDialog.value,
        users = vm.userList,
        onSelect = { vm.selectUser(it) }
    )
}

/**
 * Shared single-line field for the phone, captcha and SMS code. It keeps the same grey fill
 * whether focused or not, and its transparent indicators mean no underline shows; keyboardType
 * picks the soft keyboard.
 */
@Composable
private fun LoginInput(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(color = contentTitleColor, fontSize = 30.spa),
        placeholder = { Text(placeholder, color = contentTipColor, fontSize = 30.spa) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        shape = RoundedCornerShape(16.w),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color(0xFFF4F5F7),
            unfocusedContainerColor = Color(0xFFF4F5F7),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}
