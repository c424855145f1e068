/*
 * Draws thin divider lines as Boxes filled with a color, one dp thick by default and using the
 * theme's dividerColor.
 */
package com.evrovo.zhengyuanfang.widgets.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evrovo.zhengyuanfang.theme.dividerColor

/**
 * Fixes only the thickness, so the line's length must come from the caller's modifier.
 */
@Composable
fun HDivider(modifier: Modifier = Modifier, height: Dp = 1.dp, color: Color = dividerColor) = Box(modifier = modifier.height(height).background(color))

/**
 * Fixes the width, so the height must come from the modifier.
 */
@Composable
fun VDivider(modifier: Modifier = Modifier, width: Dp = 1.dp, color: Color = dividerColor) = Box(modifier = modifier.width(width).background(color))
