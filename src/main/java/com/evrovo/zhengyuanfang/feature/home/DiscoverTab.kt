/*
 * Builds a scrolling showcase of the image widgets, stacking six titled examples in one column.
 * Each example passes different options to NetworkImage, CircleNetworkImage or NetworkImageSimple.
 * Together they cover the default placeholder, rounded corners, a circular avatar, a custom
 * loading view, a custom error view for a bad URL and a flat background colour. The composable
 * takes no parameters and holds no state beyond the scroll position.
 */
package com.evrovo.zhengyuanfang.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.widgets.CircleNetworkImage
import com.evrovo.zhengyuanfang.widgets.NetworkImage
import com.evrovo.zhengyuanfang.widgets.NetworkImageSimple

/**
 * 发现页 NetworkImage 组件使用示例
 *
 * 这个示例展示了如何使用 NetworkImage 组件
 */
@Composable
fun DiscoverTab() {
    // Remembered so the scroll offset survives recomposition.
    val scrollState = rememberScrollState()

    // verticalScroll comes before padding, so the 16dp padding scrolls with the content. spacedBy
    // puts the same 24dp gap between every child, titles included.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start) {

        Text(text = "NetworkImage 组件示例",
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(bottom = 8.dp))
        // ========== 示例 1: 基础用法（使用默认占位组件）==========
        Text("1. 基础用法 (默认占位)", style = MaterialTheme.typography.titleMedium)

        // No placeholder or corner radius is passed, so NetworkImage's own defaults apply.
        NetworkImage(imageUrl = "https://picsum.photos/400/300",
            modifier = Modifier.fillMaxWidth().height(200.dp),
            contentDescription = "示例图片 1")

        // ========== 示例 2: 圆角图片 ==========
        Text("2. 圆角图片 (16dp 圆角)", style = MaterialTheme.typography.titleMedium)

        // Differs from example 1 only in its URL and cornerRadius.
        NetworkImage(imageUrl = "https://picsum.photos/400/300?random=2",
            modifier = Modifier.fillMaxWidth().height(200.dp),
            cornerRadius = 16.dp,
            contentDescription = "示例图片 2")

        // ========== 示例 3: 圆形头像 ==========
        Text("3. 圆形头像", style = MaterialTheme.typography.titleMedium)

        // align(CenterHorizontally) overrides the column's Start alignment for this child only.
        CircleNetworkImage(imageUrl = "https://picsum.photos/200/200?random=3",
            modifier = Modifier.size(100.dp).align(Alignment.CenterHorizontally),
            placeholder = {
                CircularProgressIndicator(color = primaryColor)
            },
            contentDescription = "圆形头像")

        // ========== 示例 4: 自定义占位组件 ==========
        Text("4. 自定义占位组件", style = MaterialTheme.typography.titleMedium)

        // This placeholder lambda replaces the default one with a tinted full-size Box.
        NetworkImage(imageUrl = "https://picsum.photos/400/300?random=4",
            modifier = Modifier.fillMaxWidth().height(200.dp),
            cornerRadius = 12.dp,
            placeholder = {
                // 自定义加载动画
                Box(modifier = Modifier.fillMaxSize().background(primaryColor.copy(alpha = 0.1f)),
                    contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = primaryColor)
                    // The Box centers both children at the same point, so the 48dp top padding
                    // moves the label below the spinner.
                    Text("加载中...",
                        modifier = Modifier.padding(top = 48.dp),
                        style = MaterialTheme.typography.bodySmall)
                }
            },
            contentDescription = "示例图片 4")

        // ========== 示例 5: 错误占位组件 ==========
        Text("5. 错误的 URL (显示错误占位)", style = MaterialTheme.typography.titleMedium)

        // Supplies both a loading view and an error view; NetworkImage decides which one to show.
        NetworkImage(imageUrl = "https://invalid.url/image.jpg",
            modifier = Modifier.fillMaxWidth().height(150.dp),
            cornerRadius = 8.dp,
            placeholder = {
                Box(modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = primaryColor)
                }
            },
            errorPlaceholder = {
                // 自定义错误占位
                Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.errorContainer),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center) {
                    Text(text = "⚠️", style = MaterialTheme.typography.displaySmall)
                    // onErrorContainer text on the errorContainer background follows the theme's
                    // paired error colours.
                    Text("图片加载失败",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onErrorContainer)
                }
            },
            contentDescription = "错误图片")

        // ========== 示例 6: 简化版 NetworkImageSimple ==========
        Text("6. 简化版 (纯色占位)", style = MaterialTheme.typography.titleMedium)

        // Takes a plain backgroundColor instead of composable placeholders, reusing the 10% alpha
        // tint from example 4.
        NetworkImageSimple(imageUrl = "https://picsum.photos/400/300?random=6",
            modifier = Modifier.fillMaxWidth().height(200.dp),
            cornerRadius = 8.dp,
            backgroundColor = primaryColor.copy(alpha = 0.1f),
            contentDescription = "示例图片 6")

        // spacedBy also adds its gap before this Spacer, so the last image sits 24 + 32 = 56dp
        // above the 16dp bottom padding.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
