package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * NetworkImage 中使用的可组合 lambda 单例
 */
object NetworkImageSingletons
{
    /**
     * lambda实例1：无参数的可组合内容
     */
    internal val lambda1: @Composable () -> Unit = NetworkImageLambda1

    /**
     * lambda实例2：带成功状态参数的可组合内容
     */
    internal val lambda2: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        NetworkImageLambda2

    /**
     * lambda实例3：带成功状态参数的可组合内容
     */
    internal val lambda3: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        NetworkImageLambda3

    /**
     * lambda实例4：无参数的可组合内容
     */
    internal val lambda4: @Composable () -> Unit = NetworkImageLambda4

    /**
     * lambda实例5：带成功状态参数的可组合内容
     */
    internal val lambda5: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        NetworkImageLambda5
}
