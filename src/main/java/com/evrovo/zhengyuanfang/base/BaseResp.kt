/*
 * Models every API reply as a code, an optional message and optional typed data. The extension
 * properties below compare the code with the companion constants and turn a missing message into
 * an empty string. parseException wraps a reply in a MessageException that carries that text and
 * the code as a string.
 */
package com.evrovo.zhengyuanfang.base

import com.evrovo.zhengyuanfang.exception.MessageException
import com.squareup.moshi.JsonClass

/**
 * 接口统一返回结构：code / msg(message) / data
 */
@JsonClass(generateAdapter = true)
data class BaseResp<T>(
    val code: Int = -1,
    val message: String? = null,
    val data: T? = null,
) {
    /**
     * Lets callers build a failure reply from a message alone; the code defaults to -1, which isOk
     * reports as false.
     */
    constructor(msg: String, code: Int = -1, data: T? = null) : this(code, message = msg, data = data)

    companion object {
        // 成功
        const val CODE_OK = 0

        // Token 失效，可通过 token-plus 刷新
        const val CODE_AUTH_FAIL = 15

        // 强制登出
        const val CODE_FORCE_LOGOUT = 16

        // 发送短信需要图形验证码
        const val CODE_NEED_CAPTCHA = 200011
    }
}

val BaseResp<*>.isOk: Boolean
    get() = code == BaseResp.CODE_OK

val BaseResp<*>.msg: String
    get() = message ?: ""

val BaseResp<*>.isAuthFail: Boolean
    get() = code == BaseResp.CODE_AUTH_FAIL

val BaseResp<*>.isForceLogout: Boolean
    get() = code == BaseResp.CODE_FORCE_LOGOUT

fun parseException(resp: BaseResp<*>): Throwable = MessageException(resp.msg, resp.code.toString())
