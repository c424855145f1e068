/*
 * Fetches the protocol HTML for protocolSign from the app-wide protocol repository. On success it
 * stores the HTML in loadedHtml and renders it in the WebView; otherwise it logs the response
 * message.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.webkit.WebView

import androidx.compose.runtime.MutableState

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.isOk
import com.evrovo.zhengyuanfang.base.msg
import com.evrovo.zhengyuanfang.repo.params.ProtocolContentParams
import com.evrovo.zhengyuanfang.utils.LOG

import kotlinx.coroutines.CoroutineScope

internal class LoadProtocolContentTask(
    private val protocolSign: String,
    private val view: WebView,
    private val loadedHtml: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val req = ProtocolContentParams(protocolSign)
        val resp = App.gvm().protocolRepo.getProtocolContent(req)
        val data = resp.data
        val content = data?.protocolContent
        // A response counts as loaded only if three checks pass: the status is ok, data and its
        // content are non-null, and the content is not empty.
        if (resp.isOk && content != null && content.isNotEmpty()) {
            loadedHtml.value = content
            view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
            LOG.d("WebViewComposeStd", "Factory: Protocol content loaded successfully")
        } else {
            // On failure the state still changes, to a single space, and nothing is loaded into
            // the view.
            loadedHtml.value = " "
            LOG.e("WebViewComposeStd", "Factory: Failed to load protocol content: ${resp.msg}")
        }
    }
}
