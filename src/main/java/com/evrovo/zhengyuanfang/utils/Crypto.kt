/*
 * Encrypts and decrypts text as Base64 AES, and masks phone and ID numbers. Each call builds a new
 * Cipher from the same key, so aesDecrypt reads what aesEncrypt writes. Encryption failures return
 * null, while decryption failures throw.
 */
package com.evrovo.zhengyuanfang.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 个人信息上报内容加解密：AES/CBC/PKCS5Padding，Base64 文本
 */
private const val AES_KEY = "zyf@pii#2024Key!"

private fun aesCipher(mode: Int): Cipher {
    val key = AES_KEY.toByteArray(Charsets.UTF_8)
    return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(key))
    }
}

fun aesEncrypt(content: String): String? {
    return try {
        val bytes = aesCipher(Cipher.ENCRYPT_MODE).doFinal(content.toByteArray(Charsets.UTF_8))
        Base64.encodeToString(bytes, Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

// 解密失败抛出异常
fun aesDecrypt(content: String): String? {
    // Empty input returns null without touching the cipher, while malformed Base64 or bad padding
    // throws.
    if (content.isEmpty()) return null
    val bytes = aesCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP))
    return String(bytes, Charsets.UTF_8)
}

private val PHONE_REGEX = Regex("^1\\d{10}$")
private val ID_CARD_REGEX = Regex("^\\d{17}[\\dXx]$")

/**
 * 脱敏：手机号保留前 3 后 4 位，身份证号保留前 6 后 4 位，其他内容原样返回
 */
fun autoMask(content: String): String {
    val text = content.trim()
    // Matching uses the trimmed text, but when nothing matches the input is returned untouched,
    // surrounding spaces included.
    return when {
        PHONE_REGEX.matches(text) -> text.maskPhone()
        // 18 characters keep 6 and 4, leaving exactly 8 asterisks: 123456789012345678 becomes
        // 123456********5678.
        ID_CARD_REGEX.matches(text) -> text.take(6) + "*".repeat(text.length - 10) + text.takeLast(4)
        else -> content
    }
}
