package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * NetworkImage 中使用的可组合 lambda 单例
 */
object NetworkImageSlots
{
    /**
     * lambda实例1：无参数的可组合内容
     */
    internal val emptyPlaceholder: @Composable () -> Unit = EmptyImagePlaceholder

    /**
     * lambda实例2：带成功状态参数的可组合内容
     */
    internal val successContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        NetworkImageSuccessContent

    /**
     * lambda实例3：带成功状态参数的可组合内容
     */
    internal val simpleSuccessContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        NetworkImageSimpleSuccessContent

    /**
     * lambda实例4：无参数的可组合内容
     */
    internal val defaultPlaceholder: @Composable () -> Unit = DefaultPlaceholderContent

    /**
     * lambda实例5：带成功状态参数的可组合内容
     */
    internal val circleSuccessContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        CircleNetworkImageSuccessContent
}
