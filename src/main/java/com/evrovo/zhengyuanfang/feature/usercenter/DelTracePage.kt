/*
 * Shows a static screen of instructions for deleting the account's usage traces: a top bar with a
 * back action above a scrollable, tinted area holding one white rounded card. The card holds a
 * heading line and the body text from delTraceBodyText. The screen keeps no state of its own
 * beyond the scroll position, and the back action is its only interaction.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.theme.pageBodyBackgroundColor
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.widgets.TopBar

/**
 * Three numbered steps joined into one string, with a blank line ("\n\n") between steps so a
 * single Text shows them as separate paragraphs.
 */
private val delTraceBodyText =
    "1.请先记录下您的账号信息，包含手机号、姓名，点击APP内的-「我的」界面，并截图留存；上述截图留存的目的在于" +
        "注销和删除使用痕迹时，辅助证明账号是您本人拥有且是本人操作，防止误操作的发生。\n\n" +
        "2.拨打客服电话400-000-0000，向客服反馈您要注销账号、删除使用痕迹的诉求，提供上述辅助证明以及" +
        "其他必要的证明资料。客服在确认了账号为您本人拥有且是本人操作后，会再次跟您确认是否注销账号、" +
        "删除使用痕迹，在得到了您的确定后，会在15个工作日内，执行完成相关注销账号、删除使用痕迹的操作。\n\n" +
        "3.您可以退出登录当前APP，并进行卸载，完成彻底的痕迹消除工作。"

@Composable
fun DelTracePage() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(pageBodyBackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The safe call means that if router() returns null, pressing back does nothing.
        TopBar(title = "删除使用痕迹", backgroundColor = Color.White, onBack = {
            App.gvm().router()?.up()
        })

        // The 4% blue tint is drawn over pageBodyBackgroundColor from the outer Column. The
        // padding comes before verticalScroll, so the side margins stay fixed and only the content
        // inside them scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color(0xFF3496FF).copy(alpha = 0.04f),
                )
                .padding(
                    horizontal = 44.w,
                )
                .verticalScroll(
                    state = rememberScrollState(),
                )
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Modifier order matters here. The first padding comes before background, so the 104
            // top gap sits outside the white card. The second padding comes after it, so it insets
            // the text inside the card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 104.w,
                    )
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(
                            size = 32.w,
                        ),
                    )
                    .padding(
                        horizontal = 42.w,
                        vertical = 28.w,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "您可以按照以下说明，删除您账号在本APP的服务痕迹：",
                    color = Color(0xFF252830),
                    fontSize = 28.spa,
                    fontWeight = FontWeight.Medium,
                )

                Text(
                    text = delTraceBodyText,
                    modifier = Modifier
                        .padding(
                            top = 28.w,
                        ),
                    color = Color(0xFF777777),
                    fontSize = 28.spa,
                )

                // Adds empty white space at the bottom of the card, below the body text.
                Spacer(modifier = Modifier.height(134.w))
            }
        }
    }
}
