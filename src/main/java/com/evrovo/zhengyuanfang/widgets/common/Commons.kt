/*
 * Emits empty Compose spacers of a fixed size along one axis, applying the size after the caller's
 * modifier.
 */
package com.evrovo.zhengyuanfang.widgets.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Sets only the height, giving a vertical gap.
 */
@Composable
fun HSpace(size: Dp, modifier: Modifier = Modifier) = Spacer(modifier.height(size))

@Composable
fun WSpace(size: Dp, modifier: Modifier = Modifier) = Spacer(modifier.width(size))
