/*
 * Small shared helpers used across the app: null-safe string conversions, HTML and color parsing,
 * hashing, URL and file-name manipulation, date formatting, and a wrapper that turns network
 * failures into error responses. Most functions are independent and stateless. The exceptions are
 * the shared SDF formatter, which curDate guards with a lock, and isFeatureEnabled and
 * navToBrowser, which read global state through App.
 */
package com.evrovo.zhengyuanfang.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Html
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.BaseResp
import java.io.File
import java.net.SocketTimeoutException
import java.net.URLDecoder
import java.net.UnknownHostException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

fun String?.valOrEmpty(): String {
    return this ?: ""
}

fun String.stripHtmlTags(): String {
    val regex = "<[^>]*>".toRegex()
    return this.replace(regex, "")
}

fun String.removeLineBreaks(): String {
    return this.replace("\n", "").replace("\r", "")
}

/**
 * Returns 0 both for a null receiver and for text that is not a valid integer.
 */
fun String?.toInt(): Int {
    this ?: return 0
    return this.toIntOrNull() ?: 0
}

const val DATE_FORMAT_REPORT = "yyyy-MM-dd HH:mm:ss"

/**
 * SimpleDateFormat keeps mutable state and is not thread-safe, so any caller sharing this instance
 * must synchronize on it the way curDate does.
 */
val SDF = SimpleDateFormat(DATE_FORMAT_REPORT, Locale.CHINA)

fun curDate() = synchronized(SDF) { SDF.format(Date()) }

fun String.parseHtml(): AnnotatedString {
    val spanText = AnnotatedString.Builder().apply {
        append(
            Html.fromHtml(
                this@parseHtml,
                Html.FROM_HTML_MODE_COMPACT
            ).toString()
        )
    }
    return  spanText.toAnnotatedString()
}

fun String.toComposeColor(): Color {
    // Throws IllegalArgumentException unless the text is "#" followed by exactly 6 or 8 hex
    // digits.
    require(matches(Regex("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$")))

    // A 6-digit RGB value gets an opaque "FF" alpha prefix, so "#1A2B3C" becomes "FF1A2B3C" and is
    // parsed as the ARGB long 0xFF1A2B3C.
    val hex = this.removePrefix("#").let {
        when (it.length) {
            8 -> it.substring(0, 2) to it.substring(2) // ARGB
            else -> "FF" to it // RGB
        }
    }

    return Color("${hex.first}${hex.second}".toLong(16))
}

/**
 * Only the exact lowercase text "true" counts; "True", " true" and null all give false.
 */
fun String?.isOk(): Boolean {
    return this == "true"
}

fun String?.md5(): String {
    if (this.isNullOrEmpty()) return ""
    val digest = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    var hex = ""
    for (byte in digest) {
        // Each digest byte becomes two lowercase hex digits, giving a 32-character result for
        // MD5's 16 bytes.
        hex += String.format("%02x", byte)
    }
    return hex
}

fun parseUriSafely(path: String): Uri? {
    return try {
        Uri.parse(path)
    } catch (e: Exception) {
        null
    }
}


fun String.addTimestampBeforeExtension(): String {
    return try {
        // Keeps only the last path segment and drops any query, then URL-decodes it, so
        // ".../a/report.pdf?t=1" yields "report.pdf".
        val fileName = URLDecoder.decode(this.substringAfterLast('/').substringBefore('?'), "UTF-8")
        val lastDotIndex = fileName.lastIndexOf('.')

        // Requiring an index above 0 leaves names with no dot, or whose only dot is the first
        // character such as ".config", unchanged.
        if (lastDotIndex > 0) {
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            // For example, "report.pdf" becomes "report_yyyyMMdd_HHmmss.pdf", with the current
            // local time in place of the pattern.
            fileName.substring(0, lastDotIndex) + "_$timestamp" + fileName.substring(lastDotIndex)
        } else {
            fileName // 无扩展名直接返回原文件名
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // If decoding fails, the result is the bare timestamp with no name and no extension.
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    }
}


suspend inline fun <T> executeSafely(
    errorHandler: (Throwable) -> Unit = { it.printStackTrace() },
    block: suspend () -> BaseResp<T>
): BaseResp<T> {
    return try {
        block()
    } catch (e: Throwable) {
        // Cancellation is rethrown so that coroutine cancellation still propagates instead of
        // becoming an error response.
        if (e is CancellationException) throw e
        errorHandler(e)
        // HTTP failures keep their status code; missing host, timeout and any other failure map to
        // -2, -3 and -1.
        return when (e) {
            is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
            is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
            is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
            else -> BaseResp(code = -1, message = e.message ?: "操作失败")
        }
    }
}

fun hasCompleteQueryParameter(url: String): Boolean {
    // Only checks that both characters appear somewhere in the text, not that they form a real
    // key=value pair after the "?".
    return url.contains("?") && url.contains("=")
}

fun String.addQueryParameter(key: String, value: String): String {
    val separator = if (this.contains("?")) "&" else "?"
    // The key and value are appended as given, without URL encoding.
    return "$this$separator$key=$value"
}

fun extractDatePart(dateTimeString: String): String {
    return try {
        // Takes the first 10 characters, such as the "yyyy-MM-dd" part of DATE_FORMAT_REPORT; a
        // shorter input throws here and falls back to the text before the first space.
        dateTimeString.substring(0, 10)
    } catch (e: Exception) {
        dateTimeString.split(" ")[0]
    }
}

/**
 * Expects seconds since the epoch and formats in the device's default time zone, so the same input
 * can show a different day on another device.
 */
fun formatTimestampToMonthDayLegacy(timestamp: Long): String {
    if (timestamp <= 0) return ""

    // 将秒级时间戳转换为毫秒
    val milliseconds = timestamp * 1000

    return try {
        val sdf = SimpleDateFormat("MM-dd", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault() // 使用默认时区

        // 格式化时间戳
        sdf.format(Date(milliseconds))
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun List<String>.joinWithChinese(): String {
    return when (size) {
        0 -> ""
        1 -> this[0]
        2 -> joinToString("和")
        else -> {
            val rest = dropLast(1)
            // For ["A","B","C"] this gives "A、B和C".
            rest.joinToString("、") + "和" + last()
        }
    }
}

fun isFeatureEnabled(featureName: String): Boolean {
    val featureSwitch = App.gvm().featureSwitch.value
    // Returns false until the feature switches have loaded, and for any feature whose switch is
    // missing.
    return featureSwitch?.getSwitch(featureName) ?: false
}

// 手机号脱敏：保留前 3 后 4 位
fun String.maskPhone(): String {
    val phone = this
    return if (phone.length >= 7) {
        // "12345678901" becomes "123****8901"; at exactly 7 characters nothing is hidden, because
        // the first 3 and last 4 together cover the whole string.
        phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
    } else {
        phone
    }
}

// 拍照用的临时图片文件
fun createImageFile(context: Context): File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val fileName = "JPEG_${timeStamp}_"
    val storageDir = File(context.cacheDir, "images")
    if (!storageDir.exists()) {
        storageDir.mkdirs()
    }
    // createTempFile adds generated characters between the prefix and ".jpg", so calls made within
    // the same second still get distinct files.
    return File.createTempFile(fileName, ".jpg", storageDir)
}

// 在主线程执行
fun runOnUiThreadGlobal(block: () -> Unit) {
    // Always posts to the main looper's queue, so the block runs later even when this is called on
    // the main thread.
    Handler(Looper.getMainLooper()).post(block)
}

// 用系统浏览器打开链接
fun navToBrowser(url: String) {
    // NEW_TASK is required because the activity is started from an application context rather than
    // an Activity.
    App.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
