/*
 * Handles a back press for the web screen: it steps back in WebView history when back is not
 * disabled and the page has history, and otherwise navigates the router up.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.utils.LOG
import java.util.concurrent.atomic.AtomicReference

internal class WebBackAction(
    private val backDisabled: AtomicReference<MutableState<Boolean>?>,
    private val webViewDelegate: MutableState<WebView?>,
) : () -> Unit {

    override fun invoke() {
        // These reads feed only the log; the condition below reads the values again. The !!
        // requires the back-disabled reference to be set.
        val backDisabledValue = backDisabled.get()!!.value
        val canGoBack = webViewDelegate.value?.canGoBack()
        val webViewHash = webViewDelegate.value?.hashCode()
        LOG.d("WebViewComposeStd", "WebViewVm###back = $backDisabledValue === $canGoBack  == $webViewHash")
        // A null WebView makes canGoBack() null, which fails the == true test and sends the router
        // up; with disabled = true, the router is always used.
        if (!backDisabled.get()!!.value && webViewDelegate.value?.canGoBack() == true) {
            webViewDelegate.value?.goBack()
        } else {
            App.gvm().router()?.up()
        }
    }
}
