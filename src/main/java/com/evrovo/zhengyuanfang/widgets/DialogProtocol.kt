/*
 * Draws a modal confirm dialog in Compose: a white rounded card with an optional title, an
 * optional scrolling message or custom body, and a row of one or two pill buttons, set on a 70%
 * dimmed window. The caller owns visibility through show. It must set show back to false from the
 * callbacks for the dialog to go away, since DefaultDialog keeps no open state itself. Dismissal,
 * whether from outside the card or from the default left button, goes through onCancel(false). The
 * right button goes through onAgree.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.h
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.utils.noRippleClickable
import com.evrovo.zhengyuanfang.widgets.common.HSpace
import com.evrovo.zhengyuanfang.widgets.common.WSpace

/**
 * width and leftButtonWidth default to 620.w and 264.w, while the right button keeps a fixed
 * 264.w. leftButton, when given, replaces the whole default cancel pill, including its click
 * handling. content is drawn only when message is non-null, and then takes the place of the
 * message text.
 */
@Composable
fun DefaultDialog(
    show: Boolean = true,
    title: String? = null,
    message: String? = null,
    height: Dp? = null,
    width: Dp = 620.w,
    leftButtonWidth: Dp = 264.w,
    leftButtonText: String = "不同意",
    rightButtonText: String? = "同意并继续",
    onCancel: (Boolean) -> Unit,
    onAgree: () -> Unit,
    leftButton: @Composable (() -> Unit)? = null,
    content: @Composable (() -> Unit)? = null
) {
    // Returning before Dialog means nothing is composed when hidden, so the window is removed as
    // soon as the caller flips show to false.
    if (!show) return
    // The screen height is read in dp and is used below only to cap the card at 60% of it. For
    // example, an 800dp screen gives a 480dp cap.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // A back press or a tap outside the card reports onCancel(false), the same value the default
    // left button sends.
    Dialog(onDismissRequest = { onCancel(false) }) {
        (LocalView.current.parent as DialogWindowProvider).window.setDimAmount(
            0.7f
        )
        // The column fills the dialog window so the weighted spacers above and below the card can
        // place it vertically.
        Column(
            Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The free height is split 314 above and 502 below the card, so the card sits above
            // centre. About 38% of the spare space lies over it.
            HSpace(0.dp, Modifier.weight(314f))
                // A caller-given height wins over the cap. Without one, the card wraps its content
                // up to the 60% limit.
                Box(
                    modifier = Modifier
                        .width(width)
                        .then(
                            if (height != null)
                                Modifier.height(height)
                            else
                                // 弹窗的高度根据内容自适应 最大为屏幕高度的60%
                                Modifier.heightIn(
                                    max = (screenHeight * 0.6).dp
                                )
                        ).background(
                            Color(0xFFFFFFFF),
                            shape = RoundedCornerShape(16.dp)
                        )

                ) {
                    // The children are stacked from the top: a spacer, the title, the message
                    // area, a spacer, the buttons and a closing spacer.
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        HSpace(40.h)
                        // With a null title, the 40.h spacer above is followed directly by the
                        // message spacing.
                        title?.let {
                            Text(
                                text = it,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 36.w),
                                style = TextStyle(
                                    color = Color(0xFF0D1019),
                                    fontSize = 36.spa,
                                    fontWeight = FontWeight(800),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 50.spa
                                )
                            )
                        }
                        // The 28.h gap and the scrolling area appear only when message is
                        // non-null. A custom content with a null message is therefore never shown.
                        message?.let {
                            HSpace(28.h)
                            // verticalScroll lets long text scroll inside the card. The weight of
                            // 1f gives this box the height left after the fixed title, spacers and
                            // buttons, so the buttons stay inside the capped card.
                            Box(
                                modifier = Modifier
                                    .verticalScroll(rememberScrollState())
                                    .padding(horizontal = 36.w)
                                    .weight(weight = 1f)
                            ) {
                                // When content is supplied, the message string serves only as the
                                // switch that opens this area, and its text is not drawn.
                                if(content == null){
                                    Text(
                                        text = it,
                                        style = TextStyle(
                                            color = Color(0xFF454955),
                                            fontSize = 28.spa,
                                            fontWeight = FontWeight(400),
                                            lineHeight = 42.spa
                                        )
                                    )
                                }else{
                                    content()
                                }

                            }
                        }
                        // This spacer separates the body from the buttons even when there is no
                        // message.
                        HSpace(40.h)

                        // The buttons are centred as a group. With only one button, it sits alone
                        // in the middle.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The default left button is a grey pill whose 96.w height and 48.w
                            // corner radius make the ends fully round.
                            if(leftButton == null){
                                Box(
                                    modifier = Modifier
                                        .width(leftButtonWidth)
                                        .height(96.w)
                                        .background(
                                            color = Color(0xFFE9EBEF),
                                            shape = RoundedCornerShape(
                                                48.w
                                            )
                                        )
                                        .clickable {
                                            // This uses the same false value as onDismissRequest,
                                            // so the caller cannot tell a cancel tap from an
                                            // outside dismissal.
                                            onCancel(false)
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = leftButtonText,
                                        style = TextStyle(
                                            color = Color(0xFF0D1019),
                                            fontSize = 32.spa,
                                            fontWeight = FontWeight(400),
                                            textAlign = TextAlign.Center,
                                            lineHeight = 45.spa
                                        )
                                    )
                                }
                            }else{
                                leftButton()
                            }

                            // A null rightButtonText removes both the agree button and the 20.w
                            // gap, leaving a single-button dialog.
                            rightButtonText?.let {
                                WSpace(20.w)
                                Box(
                                    modifier = Modifier
                                        .width(264.w)
                                        .height(96.w)
                                        .background(
                                            color = primaryColor,
                                            shape = RoundedCornerShape(
                                                48.w
                                            )
                                        )
                                        .noRippleClickable {
                                            // Unlike the left button, the agree button uses
                                            // noRippleClickable rather than clickable.
                                            onAgree()
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = it,
                                        style = TextStyle(
                                            color = Color(0xFFFFFFFF),
                                            fontSize = 32.spa,
                                            fontWeight = FontWeight(400),
                                            textAlign = TextAlign.Center,
                                            lineHeight = 45.spa
                                        )
                                    )
                                }
                            }

                        }
                        HSpace(40.h)
                    }
                }
                // The larger lower weight pairs with the 314f spacer above to keep the card above
                // the vertical centre.
                HSpace(0.dp, Modifier.weight(502f))
            }
        }

}
