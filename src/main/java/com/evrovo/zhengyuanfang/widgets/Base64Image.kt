/*
 * Decodes a Base64 string, with or without a data-URI prefix, into a bitmap cached per input
 * string, and draws it stretched to the modifier's bounds, or draws nothing when decoding fails.
 */
package com.evrovo.zhengyuanfang.widgets

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import kotlin.text.substringAfter

@Composable
fun Base64Image(
    base64String: String,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null
) {
    // 解码并缓存位图，无法解码时不显示
    val decodedBitmap = remember(base64String) {
        // Catches the exception Base64.decode throws on malformed input, turning it into null.
        runCatching {
            // 处理可能存在的前缀（如"data:image/jpeg;base64,"）
            val pureBase64 = base64String.substringAfter("base64,", base64String)
            val decodedBytes = Base64.decode(pureBase64, Base64.DEFAULT)
            // Returns null for bytes that are not a decodable image, which also reaches the early
            // return.
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        }.getOrNull()
    } ?: return

    // FillBounds ignores aspect ratio.
    Image(
        bitmap = decodedBitmap.asImageBitmap(),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.FillBounds,
        colorFilter = colorFilter
    )
}
