/*
 * Loads remote images with Coil into Compose in several variants that follow one pattern. Each
 * reads the Android context, builds an ImageRequest for the URL with crossfade on, optionally
 * clips the area, and hands the request to a Coil image composable. The slot-based variants use
 * SubcomposeAsyncImage so that any composable can stand in while loading or after a failure, and
 * the Painter variant uses AsyncImage with static painters. NetworkImageSimple fills both states
 * with a flat colour through DefaultPlaceholder, and CircleNetworkImage fixes a circular crop.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest

/**
 * 网络图片组件
 *
 * 使用 Coil 加载网络图片，支持加载状态显示
 *
 * @param modifier Modifier
 * @param imageUrl 图片 URL
 * @param cornerRadius 圆角半径
 * @param contentScale 内容缩放模式
 * @param placeholder 占位图（加载中显示）
 * @param errorPlaceholder 错误占位图（加载失败显示）
 * @param contentDescription 内容描述（无障碍）
 */
@Composable
fun NetworkImage(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    cornerRadius: Dp = 0.dp,
    contentScale: ContentScale = ContentScale.Crop,
    placeholder: @Composable () -> Unit = {},
    errorPlaceholder: @Composable () -> Unit = placeholder,
    contentDescription: String? = null
) {
    // The ImageRequest builder needs a Context, which is taken from the composition rather than
    // passed in.
    val context = LocalContext.current

    // 构建 Modifier
    val finalModifier = if (cornerRadius > 0.dp) {
        // Clipping happens only for a positive radius. With 12.dp all four corners are rounded by
        // 12dp, while the default 0.dp, or a negative value, leaves the caller's modifier
        // unchanged.
        modifier.clip(RoundedCornerShape(cornerRadius))
    } else {
        modifier
    }

    // The request state is resolved first, and then exactly one of the loading, success or error
    // slots below is composed.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        contentDescription = contentDescription,
        modifier = finalModifier,
        contentScale = contentScale,
        loading = {
            Box(modifier = Modifier.fillMaxSize()) {
                // The Box fills the image's bounds, so the placeholder content can size itself to
                // the area the image will occupy.
                placeholder()
            }
        },
        success = {
            SubcomposeAsyncImageContent()
        },
        error = {
            Box(modifier = Modifier.fillMaxSize()) {
                // Unless the caller passes its own, errorPlaceholder defaults to placeholder, so a
                // failed load keeps showing the loading content.
                errorPlaceholder()
            }
        }
    )
}

/**
 * 网络图片组件（使用 Painter 作为占位图）
 *
 * @param modifier Modifier
 * @param imageUrl 图片 URL
 * @param cornerRadius 圆角半径
 * @param contentScale 内容缩放模式
 * @param placeholderPainter 占位图 Painter
 * @param errorPainter 错误占位图 Painter
 * @param contentDescription 内容描述
 */
@Composable
fun NetworkImage(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    cornerRadius: Dp = 0.dp,
    contentScale: ContentScale = ContentScale.Crop,
    placeholderPainter: Painter?,
    errorPainter: Painter? = placeholderPainter,
    contentDescription: String? = null
) {
    // This overload is chosen only when placeholderPainter is passed, since that parameter has no
    // default. Calls without a placeholder argument resolve to the slot-based overload above.
    val context = LocalContext.current

    // 构建 Modifier
    val finalModifier = if (cornerRadius > 0.dp) {
        modifier.clip(RoundedCornerShape(cornerRadius))
    } else {
        modifier
    }

    // The painters are drawn directly, without subcomposition. A null placeholderPainter leaves
    // the area empty while loading, and errorPainter falls back to the same painter.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        contentDescription = contentDescription,
        modifier = finalModifier,
        contentScale = contentScale,
        placeholder = placeholderPainter,
        error = errorPainter
    )
}

/**
 * 简易网络图片组件
 *
 * 使用默认占位色作为占位图
 *
 * @param modifier Modifier
 * @param imageUrl 图片 URL
 * @param cornerRadius 圆角半径
 * @param contentScale 内容缩放模式
 * @param backgroundColor 背景色
 * @param contentDescription 内容描述
 */
@Composable
fun NetworkImageSimple(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    cornerRadius: Dp = 0.dp,
    contentScale: ContentScale = ContentScale.Crop,
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    contentDescription: String? = null
) {
    val context = LocalContext.current

    // 构建 Modifier
    val finalModifier = if (cornerRadius > 0.dp) {
        modifier.clip(RoundedCornerShape(cornerRadius))
    } else {
        modifier
    }

    // The placeholder is clipped with the same radius so that the colour block matches the rounded
    // outline of the image.
    val placeholderModifier = if (cornerRadius > 0.dp) {
        Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(cornerRadius))
    } else {
        Modifier.fillMaxSize()
    }

    SubcomposeAsyncImage(
        model = ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        contentDescription = contentDescription,
        modifier = finalModifier,
        contentScale = contentScale,
        loading = {
            // 加载中显示占位色
            Box(modifier = placeholderModifier) {
                // Loading and error show the same solid colour, so a pending image and a failed
                // one look identical.
                DefaultPlaceholder(backgroundColor = backgroundColor)
            }
        },
        success = {
            SubcomposeAsyncImageContent()
        },
        error = {
            // 加载失败也显示占位色
            Box(modifier = placeholderModifier) {
                DefaultPlaceholder(backgroundColor = backgroundColor)
            }
        }
    )
}

/**
 * 默认占位图
 */
@Composable
internal fun DefaultPlaceholder(
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant
) {
    // Fills whatever size its parent gives and paints it in one colour. The default colour is read
    // from the current MaterialTheme at composition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    )
}

/**
 * 圆形网络图片
 *
 * 用于头像等场景
 *
 * @param modifier Modifier
 * @param imageUrl 图片 URL
 * @param placeholder 占位图
 * @param errorPlaceholder 错误占位图
 * @param contentDescription 内容描述
 */
@Composable
fun CircleNetworkImage(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    placeholder: @Composable () -> Unit = {},
    errorPlaceholder: @Composable () -> Unit = placeholder,
    contentDescription: String? = null
) {
    val context = LocalContext.current

    // CircleShape together with ContentScale.Crop makes a non-square image fill the circle. For
    // example, a 400x300 image in a square box is scaled to cover the box and cropped at the
    // sides.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier.clip(CircleShape),
        contentScale = ContentScale.Crop,
        loading = {
            Box(modifier = Modifier.fillMaxSize()) {
                placeholder()
            }
        },
        success = {
            SubcomposeAsyncImageContent()
        },
        error = {
            Box(modifier = Modifier.fillMaxSize()) {
                // As in NetworkImage, a failed load reuses placeholder unless errorPlaceholder is
                // given.
                errorPlaceholder()
            }
        }
    )
}
