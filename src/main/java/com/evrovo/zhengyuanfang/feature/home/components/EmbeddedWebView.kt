/*
 * Shows a web page inside a tab, with a thin progress bar over its top edge while a page is
 * loading. A local loading flag is set by the page-start callback and cleared by the page-finish
 * callback, and each change recomposes the Box to show or hide the bar. A disposable effect keyed
 * on the tab name logs when the view enters and leaves composition.
 */
package com.evrovo.zhengyuanfang.feature.home.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.evrovo.zhengyuanfang.theme.primaryColor
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.widgets.webview.WebView
import com.evrovo.zhengyuanfang.widgets.webview.WebViewCallbacks
import com.evrovo.zhengyuanfang.widgets.webview.WebViewConfig
import com.evrovo.zhengyuanfang.widgets.webview.rememberWebViewState

/**
 * Log tag shared by every message from this composable.
 */
private const val TAG = "EmbeddedWebView"

/**
 * Embedded WebView for use in tab content with loading progress indicator
 *
 * @param url The URL to load
 * @param tabName Tab name for logging
 * @param config WebView configuration
 * @param progressColor Color of the loading progress indicator
 */
@Composable
fun EmbeddedWebView(
    url: String,
    tabName: String,
    config: WebViewConfig = WebViewConfig(),
    progressColor: Color = primaryColor
) {
    // Remembered so that the same WebView state survives recompositions of this tab.
    val state = rememberWebViewState()
    // Starts false, so no bar shows before the first page start; only onPageStarted and
    // onPageFinished change it.
    var isLoading by remember { mutableStateOf(false) }

    // Keyed on tabName: if the name changes, onDispose runs for the old name before the effect
    // runs again, so the appear and dispose logs stay paired.
    DisposableEffect(tabName) {
        LOG.d(TAG, "EmbeddedWebView[$tabName] - onAppear")
        onDispose {
            LOG.d(TAG, "EmbeddedWebView[$tabName] - onDispose")
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // WebView with loading overlay
        Box(modifier = Modifier.weight(1f)) {
            WebView(
                url = url,
                modifier = Modifier.fillMaxSize(),
                config = config,
                callbacks = object : WebViewCallbacks {
                    override fun onTitleChanged(title: String) {
                        LOG.d(TAG, "[$tabName] Title: $title")
                    }

                    override fun onPageStarted(url: String) {
                        isLoading = true
                        LOG.d(TAG, "[$tabName] Page started: $url")
                    }

                    override fun onPageFinished(url: String) {
                        isLoading = false
                        LOG.d(TAG, "[$tabName] Page finished: $url")
                    }

                    // This parameter shadows the outer isLoading, so this callback only logs and
                    // leaves the overlay flag unchanged.
                    override fun onLoadingChanged(isLoading: Boolean) {
                        LOG.d(TAG, "[$tabName] Loading: $isLoading")
                    }
                },
                state = state,
                progressColor = progressColor
            )

            // Overlay loading indicator
            if (isLoading) {
                // Placed after the WebView inside the Box, so it draws on top of the page, pinned
                // to the top edge.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.w)
                        .align(Alignment.TopCenter),
                    color = progressColor
                )
            }
        }
    }
}
