/*
 * Keeps one WebView alive inside a Hilt view model, along with the page url and the state of a
 * pending file chooser. initWebView must run with the current Activity before the view is used: it
 * creates the view once, wrapped in a MutableContextWrapper, and on later calls only points that
 * wrapper at the new Activity. forceReload reloads the page, and onCleared destroys the view and
 * drops it.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.content.Context
import android.content.MutableContextWrapper
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import com.evrovo.zhengyuanfang.base.BaseVM
import com.evrovo.zhengyuanfang.utils.LOG
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WebViewVm @Inject constructor() : BaseVM() {
    var url = ""
    val backStatus = mutableStateOf(false)
    var reloadFlag = true

    // 文件选择相关
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    var capturedImageUri: Uri? = null
    var hasPendingFileChooser = false
    var needReload = false
    var webView: WebView? = null

    fun initWebView(activity: Context) {
        // reloadFlag is raised on every call, whether the view is new or reused.
        reloadFlag = true
        if(webView == null){
            // 经 MutableContextWrapper 持有 Activity，Activity 重建后换成新的，不再留住旧的
            webView = WebView(MutableContextWrapper(activity))
            LOG.d(
                "WebViewVm", "initWebView1 [] = "
                        + webView?.url
                        + "  || ${webView?.hashCode()}"
            )
        } else {
            (webView?.context as? MutableContextWrapper)?.baseContext = activity
            LOG.d(
                "WebViewVm", "initWebView2 = "
                        + webView?.url
                        + " || ${webView?.hashCode()}"
            )
        }
    }

    fun forceReload(sUrl: String? = null){
        webView?.clearHistory()
        // A null sUrl falls back to the stored url: forceReload() loads url, while forceReload(x)
        // loads x. History is cleared before the load starts.
        webView?.loadUrl(sUrl?: url)
        LOG.d("WebViewVm[CKL]", "forceReload = "+ webView?.url+ " || ${webView?.hashCode()?.toString()}")
    }

    override fun onCleared() {
        super.onCleared()
        LOG.d("WebViewVm", "[loadUrl] onCleared = "+ webView?.url)

        // 清理文件选择相关的临时状态
        fileChooserCallback = null
        capturedImageUri = null

        // 销毁并解除webview实例
        webView?.destroy()
        webView = null
    }

    /**
     * Unlike onCleared, this also lowers hasPendingFileChooser, so a later chooser starts from an
     * empty state.
     */
    fun clearFileChooserState() {
        fileChooserCallback = null
        capturedImageUri = null
        hasPendingFileChooser = false
    }

}
