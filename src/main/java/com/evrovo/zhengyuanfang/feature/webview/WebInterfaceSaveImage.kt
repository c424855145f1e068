/*
 * Saves an image string from the page to the shared image collection. It opens a stream through
 * imageStreamOf on the IO dispatcher and inserts a MediaStore row named after the current
 * millisecond time. It then copies the bytes into that row's output stream. Every outcome,
 * including any exception thrown along the way, ends in a toast.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.evrovo.zhengyuanfang.App

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveImageToAlbum(imageData: String) {
    try {
        val inputStream = withContext(Dispatchers.IO) {
            imageStreamOf(imageData)
        }

        val contentResolver = App.context.contentResolver
        val contentValues = ContentValues().apply {
            put(
                MediaStore.MediaColumns.DISPLAY_NAME,
                "${System.currentTimeMillis()}.jpg"
            )
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // The RELATIVE_PATH column exists only from Android Q, so on older versions it is left
            // out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }

        val uri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )

        // A null uri means no row was created, so the unread stream is closed before returning.
        if (uri == null) {
            inputStream.close()
            App.gvm().toast("无法保存图片")
            return
        }

        contentResolver.openOutputStream(uri)?.use { outputStream ->
            withContext(Dispatchers.IO) {
                inputStream.use { copyImage(it, outputStream) }
            }
        }

        App.gvm().toast("图片已保存到相册")

    } catch (e: Exception) {
        e.printStackTrace()
        App.gvm().toast("保存图片时出错: ${e.message}")
    }
}
