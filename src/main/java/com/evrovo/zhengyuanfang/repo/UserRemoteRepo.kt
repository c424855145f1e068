/*
 * Each method forwards one call to the injected UserService and always hands back a BaseResp
 * instead of letting a failure escape, except for coroutine cancellation. On success, the
 * service's response is returned untouched. On failure, the stack trace is printed and the error
 * is turned into a locally built BaseResp. HTTP errors keep their status code, an unknown host
 * becomes -2, a socket timeout becomes -3, and anything else becomes -1 with the exception message
 * or a fallback text. The class keeps no state between calls, so the methods can be called in any
 * order and from any coroutine.
 */
package com.evrovo.zhengyuanfang.repo

import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.repo.params.IdentityParams
import com.evrovo.zhengyuanfang.repo.params.MarketingClientDictParams
import com.evrovo.zhengyuanfang.repo.remote.UserService
import com.evrovo.zhengyuanfang.repo.resp.ActivityAvailableResp
import com.evrovo.zhengyuanfang.repo.resp.AppConfig
import com.evrovo.zhengyuanfang.repo.resp.AuthIdentitiesResp
import com.evrovo.zhengyuanfang.repo.resp.CreditDetailResp
import com.evrovo.zhengyuanfang.repo.resp.DictResp
import com.evrovo.zhengyuanfang.repo.resp.OrderResp
import com.evrovo.zhengyuanfang.repo.resp.SubscriptionResp
import com.evrovo.zhengyuanfang.repo.resp.UserInfo
import com.evrovo.zhengyuanfang.repo.resp.UserState
import com.evrovo.zhengyuanfang.repo.resp.VieIdResp
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * 用户管理相关远程数据仓库
 */
class UserRemoteRepo @Inject constructor(
    private val userService: UserService
) {

    /**
     * 获取用户信息
     * @return BaseResp<UserInfo> 用户信息响应
     */
    suspend fun getUserInfo(): BaseResp<UserInfo> {
        // The try is an expression, so the function always returns normally with either the
        // service result or a synthesized error response; only cancellation propagates as an
        // exception.
        return try {
            // A successful HTTP call returns the body as-is, and its own code field is not checked
            // here, so callers still have to inspect BaseResp.code for server-side failures.
            userService.getUserInfo()
        } catch (e: Throwable) {
            // Catching Throwable also catches CancellationException, so it must be rethrown before
            // the when; otherwise the else branch would turn a cancelled scope into a -1 response
            // and the coroutine would keep running as if the call had finished.
            if (e is CancellationException) throw e
            // The stack trace goes to standard error for every non-cancellation failure; nothing
            // else records the error.
            e.printStackTrace()
            // Worked cases: a server answering 500 gives BaseResp(code = 500, message = "网络请求失败").
            // A DNS lookup failure gives -2 and a read timeout gives -3.
            // IllegalStateException("bad") gives -1 with message "bad", and an exception with a
            // null message gives -1 with "操作失败". Negative codes therefore mark failures detected
            // on the client side.
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    /**
     * 选择身份
     * @param params 身份参数
     * @return BaseResp<*> 选择身份响应
     */
    suspend fun selectIdentity(params: IdentityParams): BaseResp<Any?> {
        return try {
            // The identity parameters are forwarded unchanged, and the response is typed Any?
            // because no typed payload is extracted from it.
            userService.selectIdentity(params)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    /**
     * 获取应用配置
     * @return BaseResp<AppConfig> 应用配置响应
     */
    suspend fun getAppConfig(): BaseResp<AppConfig> {
        return try {
            // No arguments are sent; failures are mapped exactly as in getUserInfo.
            userService.getAppConfig()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    /**
     * 获取账号状态
     * @param clientType 客户端类型
     * @return BaseResp<UserState> 账号状态响应
     */
    suspend fun getUserState(clientType: String = "APP"): BaseResp<UserState> {
        // When callers omit clientType, the request is made with "APP".
        return try {
            // The clientType string is passed straight through without validation, so any value
            // reaches the service.
            userService.getUserState(clientType)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    /**
     * 获取已认证身份合集
     * @return BaseResp<AuthIdentitiesResp> 已认证身份合集响应
     */
    suspend fun getAuthIdentities(): BaseResp<AuthIdentitiesResp> {
        return try {
            // Failures are mapped with the same codes as getUserInfo, so an empty result and a
            // network error can be told apart only by code.
            userService.getAuthIdentities()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    /**
     * 获取积分明细
     */
    suspend fun getCreditsDetail(
        direction: Int? = null,
        page: Int = 1,
        pageSize: Int = 20
    ): BaseResp<CreditDetailResp> {
        // Paging defaults are page 1 with 20 items. Omitting direction forwards null, and the
        // service call decides how null is sent.
        return try {
            userService.getCreditsDetail(direction, page, pageSize)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    /**
     * 获取订阅列表
     */
    suspend fun getSubscriptions(
        page: Int = 1,
        pageSize: Int = 20
    ): BaseResp<SubscriptionResp> {
        // The page and pageSize values are forwarded without range checks, so zero or negative
        // values reach the service unchanged.
        return try {
            userService.getSubscriptions(page, pageSize)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    /**
     * 获取订单列表
     */
    suspend fun getOrders(
        page: Int = 1,
        pageSize: Int = 20
    ): BaseResp<OrderResp> {
        // The same paging defaults as getSubscriptions apply: getOrders() asks for page 1 with 20
        // items.
        return try {
            userService.getOrders(page, pageSize)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    /**
     * 通用活动可用性查询
     * @param type 活动类型
     * @param longitude 经度
     * @param latitude 纬度
     * @return BaseResp<ActivityAvailableResp> 活动可用性响应
     */
    suspend fun isActivityAvailable(
        type: Int,
        longitude: Double,
        latitude: Double
    ): BaseResp<ActivityAvailableResp> {
        // The activity type and coordinates are forwarded unchanged, with no check that longitude
        // or latitude lies in a valid range.
        return try {
            userService.isActivityAvailable(type, longitude, latitude)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }

    /**
     * 获取字典配置（使用默认参数）
     */
    suspend fun getDictConfig(): BaseResp<DictResp> {
        return try {
            // The default parameters are built inside the try, so an exception from their
            // construction is also turned into a BaseResp, normally -1, instead of escaping.
            val params = MarketingClientDictParams()
            userService.getDictConfig(params)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }



    /**
     * 远程获取设备唯一ID
     */
    suspend fun getVieId(): BaseResp<VieIdResp> {
        return try {
            // An empty map is passed, so the request carries no caller-supplied fields; any device
            // data must be added elsewhere.
            userService.getVieId(emptyMap())
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            // This uses the same mapping as every other method in the class, so a missing device
            // ID after a timeout shows up as code -3 rather than as an exception.
            when (e) {
                is HttpException -> BaseResp(code = e.code(), message = "网络请求失败")
                is UnknownHostException -> BaseResp(code = -2, message = "网络连接失败，请检查网络设置")
                is SocketTimeoutException -> BaseResp(code = -3, message = "请求超时，请稍后重试")
                else -> BaseResp(code = -1, message = e.message ?: "操作失败")
            }
        }
    }
}
