/*
 * Copies all input bytes to the output, returns the count, and closes neither stream.
 */
package com.evrovo.zhengyuanfang.feature.webview

import java.io.InputStream
import java.io.OutputStream

internal fun copyImage(inputStream: InputStream, outputStream: OutputStream): Long {
    return inputStream.copyTo(outputStream)
}
