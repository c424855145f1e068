/*
 * Turns an image string into a readable stream by its prefix. A data URI gives the bytes decoded
 * after "base64,". An http or https URL opens a network stream. Anything else is decoded as raw
 * base64.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.util.Base64

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URL

internal fun imageStreamOf(imageData: String): InputStream {
    return when {
        //base64
        imageData.startsWith("data:image/", ignoreCase = true) -> {
            // A data URI with no "base64," marker yields an empty string here and is rejected.
            val base64Data = imageData.substringAfter("base64,", "")
            if (base64Data.isEmpty()) {
                throw IllegalArgumentException("Invalid base64 image data")
            }
            val imageBytes = Base64.decode(base64Data, Base64.DEFAULT)
            ByteArrayInputStream(imageBytes)
        }
        //http
        imageData.startsWith("http://", ignoreCase = true) || imageData.startsWith(
            "https://",
            ignoreCase = true
        ) -> {
            val url = URL(imageData)
            // This does blocking network reads, so saveImageToAlbum calls it on the IO dispatcher.
            url.openStream()
        }
        //base64
        else -> {
            val imageBytes = Base64.decode(imageData, Base64.DEFAULT)
            ByteArrayInputStream(imageBytes)
        }
    }
}
