/*
 * Wraps each LoginService call used for login so callers get a BaseResp instead of an exception,
 * coroutine cancellation aside. Every method follows one shape: call the service inside try,
 * rethrow CancellationException, print the stack trace, then map the failure type to a code and
 * message. HTTP errors keep their status as code, while unresolved host, timeout and any other
 * failure use -2, -3 and -1, so a negative code marks a failure that never got an HTTP status. The
 * five methods share no state and can be called in any order.
 */
package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.PhoneMultiUserLoginParams
import com.evrovo.zhengyuanfang.repo.params.SmsCaptchaLoginParams
import com.evrovo.zhengyuanfang.repo.params.SmsCaptchaParams
import com.evrovo.zhengyuanfang.repo.remote.LoginService
import com.evrovo.zhengyuanfang.repo.resp.Captcha
import com.evrovo.zhengyuanfang.repo.resp.SMSLoginInfo

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.inject.Inject

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * LoginService arrives through the injected constructor and is the only dependency; the repo keeps
 * no other fields.
 */
class LoginRepo @Inject constructor(
    private val loginService: LoginService
) {

    /**
     * Takes no arguments; on success the service's BaseResp<Captcha> is returned as is, with no
     * check of its code.
     */
    suspend fun getCaptcha(): BaseResp<Captcha> {
        return try {
            loginService.getCaptcha()
        } catch (e: Throwable) {
            // Cancellation must escape the catch-all: turning it into a -1 response would let the
            // coroutine carry on after its scope was cancelled.
            if (e is CancellationException) throw e
            // Only prints to standard error; nothing else records the failure.
            e.printStackTrace()
            // This return leaves the function with the mapped response directly; the value of the
            // outer try is used only on success.
            return when (e) {
                is HttpException -> {
                    // For example, a 401 status yields a BaseResp with code 401 and the generic
                    // request-failed text; the server's error body is not read.
                    BaseResp(
                        code = e.code(),
                        msg = "网络请求失败"
                    )
                }
                is UnknownHostException -> {
                    // Reached when the host name cannot be resolved, such as with no network; -2
                    // lets callers show a connection hint.
                    BaseResp(
                        code = -2,
                        msg = "网络连接失败，请检查网络设置"
                    )
                }
                is SocketTimeoutException -> {
                    // -3 marks a timeout apart from other I/O errors, which fall through to -1.
                    BaseResp(
                        code = -3,
                        msg = "请求超时，请稍后重试"
                    )
                }
                else -> {
                    // Any other Throwable lands here, including ones unrelated to the network;
                    // when its message is null the fixed fallback text is used.
                    BaseResp(
                        code = -1,
                        msg = e.message ?: "操作失败"
                    )
                }
            }
        }
    }

    /**
     * id 验证
     */
    suspend fun getSelectUserId(
        userList: SMSLoginInfo
    ): BaseResp<SMSLoginInfo> {
        return try {
            // Sends the given SMSLoginInfo to the service and returns its result; the error
            // mapping below matches getCaptcha exactly.
            loginService.getSelectUserId(userList)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            return when (e) {
                is HttpException -> {
                    BaseResp(
                        code = e.code(),
                        msg = "网络请求失败"
                    )
                }
                is UnknownHostException -> {
                    BaseResp(
                        code = -2,
                        msg = "网络连接失败，请检查网络设置"
                    )
                }
                is SocketTimeoutException -> {
                    BaseResp(
                        code = -3,
                        msg = "请求超时，请稍后重试"
                    )
                }
                else -> {
                    BaseResp(
                        code = -1,
                        msg = e.message ?: "操作失败"
                    )
                }
            }
        }
    }

    /**
     * 发送短信验证码
     */
    suspend fun sendSmsCaptcha(
        params: SmsCaptchaParams
    ): BaseResp<out Any?> {
        return try {
            // The result is typed out Any?, so callers can read code and msg but cannot rely on a
            // payload type.
            loginService.sendSmsCaptcha(params)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            return when (e) {
                is HttpException -> {
                    BaseResp(
                        code = e.code(),
                        msg = "网络请求失败"
                    )
                }
                is UnknownHostException -> {
                    BaseResp(
                        code = -2,
                        msg = "网络连接失败，请检查网络设置"
                    )
                }
                is SocketTimeoutException -> {
                    BaseResp(
                        code = -3,
                        msg = "请求超时，请稍后重试"
                    )
                }
                else -> {
                    BaseResp(
                        code = -1,
                        msg = e.message ?: "操作失败"
                    )
                }
            }
        }
    }

    /**
     * 短信验证码登录
     */
    suspend fun smsLogin(
        params: SmsCaptchaLoginParams
    ): BaseResp<SMSLoginInfo> {
        return try {
            // Success returns the service's login info untouched; failures map as in getCaptcha,
            // so a 500 from the server becomes code 500.
            loginService.smsLogin(params)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            return when (e) {
                is HttpException -> {
                    BaseResp(
                        code = e.code(),
                        msg = "网络请求失败"
                    )
                }
                is UnknownHostException -> {
                    BaseResp(
                        code = -2,
                        msg = "网络连接失败，请检查网络设置"
                    )
                }
                is SocketTimeoutException -> {
                    BaseResp(
                        code = -3,
                        msg = "请求超时，请稍后重试"
                    )
                }
                else -> {
                    BaseResp(
                        code = -1,
                        msg = e.message ?: "操作失败"
                    )
                }
            }
        }
    }

    /**
     * 多用户登录
     */
    suspend fun phoneMultiUser(
        params: PhoneMultiUserLoginParams
    ): BaseResp<SMSLoginInfo> {
        return try {
            // Forwards the multi-user parameters; the failure mapping is the same in all five
            // methods, so changing one mapping means changing the others to keep codes consistent.
            loginService.phoneMultiUser(params)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            return when (e) {
                is HttpException -> {
                    BaseResp(
                        code = e.code(),
                        msg = "网络请求失败"
                    )
                }
                is UnknownHostException -> {
                    BaseResp(
                        code = -2,
                        msg = "网络连接失败，请检查网络设置"
                    )
                }
                is SocketTimeoutException -> {
                    BaseResp(
                        code = -3,
                        msg = "请求超时，请稍后重试"
                    )
                }
                else -> {
                    BaseResp(
                        code = -1,
                        msg = e.message ?: "操作失败"
                    )
                }
            }
        }
    }

}
