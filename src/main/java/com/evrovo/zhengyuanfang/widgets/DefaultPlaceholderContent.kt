package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.Composable

/** 渲染默认占位图 */
internal val DefaultPlaceholderContent: @Composable () -> Unit =
    {
        DefaultPlaceholder()
    }
