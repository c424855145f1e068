package com.evrovo.zhengyuanfang.feature.webview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.theme.primaryColor

internal object `ComposableSingletons$WebViewSamplePageKt` {
    // 文字按钮的内容："刷新"
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            "刷新",
            color = primaryColor,
        )
    }
}
