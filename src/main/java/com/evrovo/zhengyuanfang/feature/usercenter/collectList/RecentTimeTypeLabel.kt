/*
 * Shows the title of vm.recentTimeType, the time type that SelectTimeTypeAction stores, as grey,
 * right-aligned text.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.zhengyuanfang.utils.spa

internal class RecentTimeTypeLabel(
  private val vm : PersonCollectInfoVm
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The value is read each time this is invoked, so the label shows whichever type was last
    // selected; sizes use the project's spa unit.
    Text(
      text = vm.recentTimeType.value.title,
      style = TextStyle(
        color = Color(0xFF777777),
        fontSize = 28.spa,
        fontWeight = FontWeight(400),
        textAlign = TextAlign.Right,
        lineHeight = 39.spa
      )
    )
  }
}
