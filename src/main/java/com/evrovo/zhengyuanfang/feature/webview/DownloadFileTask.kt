/*
 * Suspendable download job that passes the URL, content disposition and MIME type to
 * DownloadManagerUtils. It names the file by running the URL through addTimestampBeforeExtension.
 */
package com.evrovo.zhengyuanfang.feature.webview

import com.evrovo.zhengyuanfang.utils.DownloadManagerUtils
import com.evrovo.zhengyuanfang.utils.addTimestampBeforeExtension
import kotlinx.coroutines.CoroutineScope

internal class DownloadFileTask(
    private val downloadManagerUtil: DownloadManagerUtils,
    private val url: String,
    private val contentDisposition: String,
    private val mimetype: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        downloadManagerUtil.downloadFile(
            url = url,
            fileName = url.addTimestampBeforeExtension(),
            contentDisposition = contentDisposition,
            mimetypeIn = mimetype
        )
    }
}
