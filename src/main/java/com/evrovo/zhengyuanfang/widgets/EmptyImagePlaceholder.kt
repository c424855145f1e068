package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.Composable

/** 空内容（占位图参数的默认值） */
internal val EmptyImagePlaceholder: @Composable () -> Unit =
    {
    }
