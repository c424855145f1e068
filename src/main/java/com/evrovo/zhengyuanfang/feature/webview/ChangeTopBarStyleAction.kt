/*
 * Function object that writes a background color, a foreground color and a dark flag into the
 * three Compose states it was built with, one write each, so readers of those states recompose.
 */
package com.evrovo.zhengyuanfang.feature.webview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class ChangeTopBarStyleAction(
    private val isDark: MutableState<Boolean>,
    private val colorTopBarBg: MutableState<Color?>,
    private val colorTopBarFg: MutableState<Color?>,
) : (Color, Color, Boolean) -> Unit {

    override fun invoke(bg: Color, fg: Color, dark: Boolean) {
        isDark.value = dark
        colorTopBarBg.value = bg
        colorTopBarFg.value = fg
    }
}
