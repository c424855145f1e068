/*
 * Draws a centered placeholder home screen with a bold title, a dimmed welcome line and one
 * button. The column fills the screen minus 16dp padding and centers its children both ways. The
 * button's only action is to ask the global view model's router to open the in-app webview route
 * with a fixed page URL. Colors come from the current Material theme, so the texts follow light
 * and dark schemes.
 */
package com.evrovo.zhengyuanfang.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evrovo.zhengyuanfang.App

@Composable
fun HomeTab() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The fixed 32dp gap below separates the two texts from the button.
        Text(
            text = "首页",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onBackground
        )
        Text(
            text = "Welcome to Home",
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f)
        )
        Spacer(Modifier.height(32.dp))
        Button(
            onClick = {
                App.gvm().router()?.nav("webview?url=https://www.baidu.com")
            }
        ) {
            Text("打开网页")
        }
    }
}
