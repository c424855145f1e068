/*
 * Provides composable slots for the protocol page: a centered app-name title, a top bar that hosts
 * that title, and the agreement dialog body. The dialog shows plain text with agreement titles
 * made clickable, and each click opens a web page through navToBrowser chosen by the link's index.
 */
package com.evrovo.zhengyuanfang.feature.protocol

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.navToBrowser
import com.evrovo.zhengyuanfang.widgets.ClickableMessageText
import com.evrovo.zhengyuanfang.widgets.TopBar

@Suppress("unused")
object ProtocolPageSlots {
    /**
     * Title reads app_name from resources, centered at weight 500, with font size 32 and line
     * height 45 passed through spa.
     */
    internal val appNameTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.app_name
            ),
            style = TextStyle(
                color = Color(4281545523),
                fontSize = 32F.spa,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center,
                lineHeight = 45F.spa
            )
        )
    }

    /**
     * The top bar takes appNameTitle as its content slot, so title styling changes show up here
     * too.
     */
    internal val topBar: @Composable () -> Unit = {
        TopBar(
            backgroundColor = Color(0XFFF4F5F7),
            content = appNameTitle,
        )
    }

    /**
     * The privacy title appears twice in fullText and twice in linkTexts, so indices 1 and 2 both
     * map to the privacy page below.
     */
    internal val protocolDialogContent: @Composable () -> Unit = {
        val linkTexts = listOf(
            "《用户注册协议》",
            "《隐私政策》",
                "《隐私政策》"
        )
        ClickableMessageText(
            modifier = Modifier.fillMaxSize(),
            fullText = "${'\n'}感谢您选择使用证元芳!${'\n'}${'\n'}" +
                    "为更好地保障您的个人权益，在您使用我们的产品及服务前，请务必审慎阅读《用户注册协议》、《隐私政策》，以帮助您了解您的个人权利及我们对您的个人信息的收集/使用/保存/传输/对外提供/保护等情况。${'\n'}" +
                    "1.为将应用的缓存数据保存到您的设备(例如对用户基本资料数据、图片和日志进行缓存)，我们会申请您的存储权限。${'\n'}" +
                    "2.当您通过预留联系方式联系我们的客服时，我们会申请您的手机/电话状态权限。${'\n'}" +
                    "3.为保障您在使用证元芳产品安全稳定，进行线上崩溃/错误日志统计等，我们会申请您的设备信息权限。${'\n'}" +
                    "4.为保证您在自主选择使用智能会话，上传图片或文件等功能时的正常可用，我们会申请您的摄像头、访问个人相册及文件夹权限。${'\n'}" +
                    "5.为保证您正常使用证元芳的产品及服务，我们还会申请您的网络状态权限，以查看您在使用产品及服务时的网络状态是否正常及安全。${'\n'}" +
                    "6.我们会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息;我们也为您提供了访问、更正、撤回授权、删除您的个人信息的路径，以保障您的权利。${'\n'}" +
                    "7.本产品只面向成年人，如您尚未成年，请立即停止访问、使用本产品。本产品目前仅面向医生、医学生、医学科技人员等医学领域人士开放，不对普通用户和患者提供服务。如果您不属于医学领域人士，请立即停止访问、使用本产品。您理解并同意，若因身份信息不实导致的任何后果，将由您本人承担全部责任，平台有权暂停或终止相关服务。${'\n'}" +
                    "8.如您有任何疑问，您可以通过《隐私政策》规定的联系方式联系我们，我们将在规定时限内处理您的问题。${'\n'}",
            isHtml = false,
            clickTexts =
            linkTexts,
            onClick = { index: Int ->
                // index follows the order of linkTexts
                when (index) {
                    // Index 0 is the registration agreement, the first entry of linkTexts.
                    0 ->
                        navToBrowser("https://m.provider.example/communal-agreement/ZYFREGIS")
                    // Both privacy entries open the same page; any other index matches no branch
                    // and does nothing.
                    1, 2 ->
                        navToBrowser("https://m.provider.example/communal-agreement/ZYFPRIVACY")
                }
            })
    }
}
