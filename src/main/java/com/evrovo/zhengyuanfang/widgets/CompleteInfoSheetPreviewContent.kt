/*
 * Preview of the complete-info sheet. Remembered states for name, province and city are fed in and
 * updated by the sheet's callbacks, so typing and picking work in the preview. Identity stays
 * empty and the other taps do nothing. The sheet sits at the bottom of a grey gradient backdrop.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * DialogUCCompleteInfoSheet preview
 */
internal object CompleteInfoSheetPreviewContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val nameState = remember { mutableStateOf("") }
        val provinceState = remember { mutableStateOf("浙江省") }
        val cityState = remember { mutableStateOf("杭州市") }
        val bgModifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(colors = listOf(Color(0xFFF3F4F6), Color(0xFFE5E7EB))))
        Box(
            modifier = bgModifier,
            contentAlignment = Alignment.BottomCenter
        ) {
            // The arguments are positional, in the sheet's parameter order; the five trailing
            // lambdas are upload, province tap, city tap, identity tap and submit.
            DialogUCCompleteInfoSheet(
                nameState.value,
                { nameState.value = it },
                provinceState.value,
                cityState.value,
                { provinceState.value = it },
                { cityState.value = it },
                "",
                {},
                {},
                {},
                {},
                {}
            )
        }
    }
}
