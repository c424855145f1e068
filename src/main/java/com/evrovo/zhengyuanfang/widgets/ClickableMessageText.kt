/*
 * Renders text in which every occurrence of each string in clickTexts is recolored and tagged with
 * that string's list index, then reports taps by that index. The plain text becomes an annotated
 * string whose style spans carry the index as a string annotation. On a tap, the tapped character
 * offset is looked up among those annotations. In HTML mode the parsed HTML is shown instead and
 * taps do nothing.
 */
package com.evrovo.zhengyuanfang.widgets

import android.widget.Toast
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.parseHtml

/**
 * @Description: 可点击的 text
 */
@Composable
fun ClickableMessageText(
    modifier: Modifier = Modifier,
    fullText: String, // 原始文本
    isHtml: Boolean = false, // 是否是 html 类型
    maxLines: Int = Int.MAX_VALUE, // 最大行数,
    style: TextStyle = MaterialTheme.typography.bodyLarge.copy(
        color = Color(0xFF454955),
        fontSize = 28.spa
    ), // 文本样式
    clickTexts: List<String>, // 需要设置点击样式的文本
    lightColor: Color = Color(0xFF0C9575), // 点击颜色
    lightUnderline: Boolean = false, // 是否有下划线效果
    onPlainTextClick: (() -> Unit)? = null, // 未命中可点击文本时的点击事件
    onClick: (Int) -> Unit, //  返回点击的是 字符串 列表中的第几项
) {
    // 将需要点击的字符串设置为颜色状态
    val normalAnnotatedString = buildAnnotatedString {
        append(fullText)
        // Regex.escape makes each phrase match literally, so characters such as brackets or dots
        // are not read as regex syntax; every non-overlapping occurrence gets the same index.
        clickTexts.forEachIndexed { index, item ->
            Regex(Regex.escape(item)).findAll(fullText).forEach { result ->
                val startIndex = result.range.first
                // range.last is inclusive while addStyle's end is exclusive, so a match over
                // 10..15 becomes start 10, end 16.
                val endIndex = result.range.last + 1
                addStyle(
                    style = SpanStyle(
                        color = lightColor,
                        fontWeight = if (lightUnderline) FontWeight.Bold else FontWeight.Normal,
                        textDecoration = if (lightUnderline) TextDecoration.Underline else TextDecoration.None
                    ),
                    start = startIndex,
                    end = endIndex
                )
                // 记录该段文本在列表中的序号
                addStringAnnotation(
                    tag = "CLICKABLE_TEXT",
                    annotation = "$index",
                    start = startIndex,
                    end = endIndex
                )
            }
        }
    }

    // 解析 html
    val htmlString = fullText.parseHtml()
    // The HTML result has its own offsets and no CLICKABLE_TEXT annotations, which is why clicks
    // are dropped below in that mode.
    val dispString = if (isHtml) htmlString else normalAnnotatedString

    // 显示文本并处理点击
    ClickableText(
        modifier = modifier,
        text = dispString,
        style = style,
        maxLines = maxLines
    ) {

        if (isHtml) return@ClickableText // html 不能设置字符 annotation

        // Querying the range it..it returns the annotations that cover the tapped character
        // offset.
        val annotation =
            normalAnnotatedString.getStringAnnotations(
                "CLICKABLE_TEXT",
                it,
                it
            ).firstOrNull()
        // The annotation holds the index written as "$index", so toInt gives back the position in
        // clickTexts.
        annotation?.let { onClick(annotation.item.toInt()) } // 命中有效点击

        if (annotation == null) onPlainTextClick?.invoke() // 未命中可点击文本
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewClickableMessageText() {
    val context = LocalContext.current
    // Both occurrences of each agreement title map to the same index, so either one triggers the
    // same toast.
    ClickableMessageText(
        fullText = "感谢您选择使用xxxx ！\n xxx \n\n请务必审慎阅读《用户注册协议》及《隐私协议》，\n\nxxx xx \n感谢您选择使用xxxx ！\n xxx \n 请务必审慎阅读《用户注册协议》及《隐私协议》，\n xxx xx",
        clickTexts = listOf("《用户注册协议》", "《隐私协议》"),
        onClick = {
            if (it == 0) {
                Toast.makeText(context, "用户注册协议点击", Toast.LENGTH_SHORT).show()
            } else if (it == 1) {
                Toast.makeText(context, "隐私协议点击", Toast.LENGTH_SHORT).show()
            }
        }
    )
}
