/*
 * Draws one area node's name as a dropdown row label: a single line at 28.spa, ended with an
 * ellipsis when it is too long.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.evrovo.zhengyuanfang.utils.spa

internal class AreaOptionText(
    private val option: PCAreaNode
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Text(
            text = option.name,
            fontSize = 28.spa,
            color = Color(0xFF111827),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
