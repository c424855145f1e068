/*
 * Draws a full-size, translucent black layer; tapping anywhere on it closes the time-type bar by
 * clearing the same flag that HideTimeTypeBarAction and SelectTimeTypeAction clear.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class TimeTypeBarScrim(
  private val showChangeTimeType : MutableState<Boolean>
) : @Composable (AnimatedVisibilityScope) -> Unit {
  @Composable
  override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(Color(0xB3000000))
        .clickable(onClick = remember { { showChangeTimeType.value = false } })
    )
  }
}
