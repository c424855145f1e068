/*
 * Bottom-sheet content that lists every TimeType as a tappable row, followed by a cancel row. It
 * is a class implementing the composable content type that takes an AnimatedVisibilityScope, so
 * the vm, the page parameters and the shared showChangeTimeType flag are bound once at
 * construction; the scope argument itself is not used. A row tap hands that TimeType, the vm,
 * pageParams and the flag to SelectTimeTypeAction, and cancel hands the flag to
 * HideTimeTypeBarAction.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

/**
 * 时间范围选择（最近7天 / 最近1个月 / 最近3个月 / 最近一年）。
 */
internal class TimeTypePicker(
  private val paddingValues : PaddingValues,
  private val vm : PersonCollectInfoVm,
  private val pageParams : DetailPageParamsV2,
  private val showChangeTimeType : MutableState<Boolean>
) : @Composable (AnimatedVisibilityScope) -> Unit {
  @Composable
  override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    // Only the top corners are rounded, and the bottom padding from paddingValues keeps the cancel
    // row clear of that inset.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(Color.White, RoundedCornerShape(topStart = 20.w, topEnd = 20.w))
        .padding(bottom = paddingValues.calculateBottomPadding()),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Rows follow the declaration order of TimeType.entries.
      TimeType.entries.forEach { v ->
        Text(
          text = v.title,
          modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember {
              // remember has no keys, so each row keeps the action built on its first composition;
              // a vm, pageParams or state object passed later does not reach it.
              SelectTimeTypeAction(vm, v, pageParams, showChangeTimeType)
            })
            .padding(vertical = 30.w),
          style = TextStyle(
            color = Color.Black,
            fontSize = 32.spa,
            fontWeight = FontWeight(400),
            textAlign = TextAlign.Center,
            lineHeight = 45.spa
          )
        )
      }
      Text(
        text = "取消",
        modifier = Modifier
          .fillMaxWidth()
          .clickable(onClick = remember {
            // Also remembered without keys, so it keeps the first showChangeTimeType it was given.
            HideTimeTypeBarAction(showChangeTimeType)
          })
          .padding(vertical = 30.w),
        style = TextStyle(
          color = Color(0xFF777777),
          fontSize = 32.spa,
          fontWeight = FontWeight(400),
          textAlign = TextAlign.Center,
          lineHeight = 45.spa
        )
      )
    }
  }
}
