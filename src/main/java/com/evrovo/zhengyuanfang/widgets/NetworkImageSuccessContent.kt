package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

/** 图片加载成功时渲染已加载的图片内容 */
internal val NetworkImageSuccessContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
    {
        SubcomposeAsyncImageContent()
    }
