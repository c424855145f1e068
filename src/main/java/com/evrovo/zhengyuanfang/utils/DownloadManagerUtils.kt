/*
 * Queues one system download into the public Downloads folder and returns the id DownloadManager
 * gives it. An empty fileName is replaced by a name guessed from the url, the content disposition
 * and the MIME type. An empty MIME type is left for the system to decide.
 */
package com.evrovo.zhengyuanfang.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil

/**
 * 通过系统下载管理器下载文件到「下载」目录
 */
class DownloadManagerUtils(private val context: Context) {

    fun downloadFile(url: String, fileName: String, contentDisposition: String, mimetypeIn: String): Long {
        val name = fileName.ifEmpty { URLUtil.guessFileName(url, contentDisposition, mimetypeIn) }
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            if (mimetypeIn.isNotEmpty()) setMimeType(mimetypeIn)
            setTitle(name)
            // The notification stays visible while downloading and after the download completes.
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        }
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        LOG.d("DownloadManagerUtils", "download $url -> $name")
        return manager.enqueue(request)
    }
}
