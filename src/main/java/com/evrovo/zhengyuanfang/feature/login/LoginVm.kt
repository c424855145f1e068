/*
 * Drives the SMS-code login screen by holding Compose state for the phone number, SMS code,
 * agreement checkbox, image captcha, resend countdown and account picker, and by calling the
 * injected repositories from safeLaunch coroutines. Sending a code goes sendSms, which checks the
 * inputs, then sendSmsCaptchaInternal, which can turn on image-captcha mode when the server
 * answers CODE_NEED_CAPTCHA. Logging in goes login, which checks the inputs, then performLogin,
 * which either finishes at once or asks getSelectUserId for the phone's accounts. With one
 * account, selectUser runs directly; with several, a picker is shown and the UI later calls
 * selectUser. Every successful path ends in handleLoginSuccess, and the resend timer created by
 * startCountdown is cancelled in onCleared.
 */
package com.evrovo.zhengyuanfang.feature.login

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.CountDownTimer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.BaseVM
import com.evrovo.zhengyuanfang.base.isOk
import com.evrovo.zhengyuanfang.base.msg
import com.evrovo.zhengyuanfang.cons.isDebug
import com.evrovo.zhengyuanfang.repo.LoginRepo
import com.evrovo.zhengyuanfang.repo.ProtocolRepo
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo
import com.evrovo.zhengyuanfang.repo.params.AuthKeyParams
import com.evrovo.zhengyuanfang.repo.params.PhoneMultiUserLoginParams
import com.evrovo.zhengyuanfang.repo.params.PiiReportItem
import com.evrovo.zhengyuanfang.repo.params.SmsCaptchaLoginParams
import com.evrovo.zhengyuanfang.repo.params.SmsCaptchaParams
import com.evrovo.zhengyuanfang.repo.resp.Captcha
import com.evrovo.zhengyuanfang.repo.resp.ProtocolItem
import com.evrovo.zhengyuanfang.repo.resp.SMSLoginInfo
import com.evrovo.zhengyuanfang.repo.resp.UserListItem
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.sensors
import com.evrovo.zhengyuanfang.utils.valOrEmpty
import javax.inject.Inject

/**
 * Hilt supplies the three repositories; every field below is observable Compose state that the
 * login screen reads and writes directly.
 */
@HiltViewModel
class LoginVm @Inject constructor(
    private val protocolRepo: ProtocolRepo,
    private val loginRepo: LoginRepo,
    private val userRemoteRepo: UserRemoteRepo
) : BaseVM() {

    companion object {
        /**
         * Response code that sendSmsCaptchaInternal compares against either.code to switch from a
         * plain resend into image-captcha mode.
         */
        const val CODE_NEED_CAPTCHA = 200011
        /**
         * Seconds before another code may be requested; startCountdown turns this into 180 × 1000
         * ms for the CountDownTimer.
         */
        const val SMS_COUNTDOWN_SECONDS = 180
    }

    /**
     * Gets the same items as protocols on every load, from the API or from the fallback, so the
     * two lists always hold the same entries.
     */
    val protocolTypes = mutableStateListOf<ProtocolItem>()

    // 数据层
    val isProtoChecked = mutableStateOf(false)
    val phone = mutableStateOf("")
    val sms = mutableStateOf("")
    val protocols = mutableStateListOf<ProtocolItem>()

    // UI状态
    val protocolTipDialogShow = mutableIntStateOf(0) // 0=不显示, 1=发送验证码弹窗, 2=登录按钮弹窗
    val protocolTipDetailDialogShow = mutableStateOf<ProtocolItem?>(null)
    /**
     * Seconds left before a resend; sendSms refuses to send while this is above zero.
     */
    val countdown = mutableIntStateOf(0)
    val isCountdownRunning = mutableStateOf(false)
    /**
     * Set when the server answers CODE_NEED_CAPTCHA and cleared after a successful send; while it
     * is true, sendSms needs captchaValue to be filled in.
     */
    val needCaptcha = mutableStateOf(false) // 是否需要图形验证码
    val captcha = mutableStateOf<Captcha?>(null)
    val captchaValue = mutableStateOf("")
    val showUserSelectDialog = mutableStateOf(false)
    val userList = mutableStateListOf<UserListItem>()

    /**
     * Kept so that a new countdown, or clearing of the ViewModel, can cancel the running timer and
     * stop it writing to countdown.
     */
    private var countdownTimer: CountDownTimer? = null
    private var currentLoginInfo: SMSLoginInfo? = null


    /**
     * Protocols start loading as soon as the ViewModel is created, so the agreement text is ready
     * before the user interacts.
     */
    init {
        loadProtocols()

        // debug 测试用
        if (isDebug()) {
            // Fills in test input only when isDebug() is true, so a debug build can log in without
            // typing.
            phone.value = "13000000000"
            sms.value = "9527"
        }
    }

    private fun reportProtocols() {}

    /***************************************************************
     * 加载协议列表
     */
    fun loadProtocols() {
        safeLaunch {
            val either = protocolRepo.getProtocolTitleList(AuthKeyParams())
            // Success needs both an ok response and a non-null protocolList; an ok response
            // without a list also takes the fallback path.
            if (either.isOk && either.data?.protocolList != null) {
                val protocolList = either.data!!.protocolList!!.map { it.toProtocolItem() }
                protocols.clear()
                protocols.addAll(protocolList)
                protocolTypes.clear()
                protocolTypes.addAll(protocolList)
                LOG.d("LoginVm", "Loaded ${protocolList.size} protocols from API")
            } else {
                LOG.d("LoginVm", "API failed, using fallback protocols")
                loadFallbackProtocols()
            }
        }
    }

    /**
     * Uses the two fixed items userAgreementItem and privacyPolicyItem, so the agreement section
     * is never empty after a failed request.
     */
    private fun loadFallbackProtocols() {
        val fallbackProtocols = listOf(userAgreementItem, privacyPolicyItem)
        protocols.clear()
        protocols.addAll(fallbackProtocols)
        protocolTypes.clear()
        protocolTypes.addAll(fallbackProtocols)
    }

    /***************************************************************
     * 验证码相关
     */
    fun loadCaptcha() {
        LOG.d("LoginVm", "loadCaptcha start")
        safeLaunch {
            val either = loginRepo.getCaptcha()
            // Success is judged only by non-null data, not by isOk; the new Captcha replaces the
            // old one, and its key is later sent as pic_key.
            if (either.data != null) {
                captcha.value = either.data
                LOG.d("LoginVm", "loadCaptcha success, key=${either.data?.key}")
            } else {
                LOG.d("LoginVm", "loadCaptcha failed: ${either.msg}")
                toast("获取验证码失败")
            }
        }
    }

    /***************************************************************
     * 发送验证码
     */
    fun sendSms() {
        LOG.d("LoginVm", "sendSms: phone=${phone.value}, countdown=${countdown.intValue}")

        // 1. 校验手机号
        if (phone.value.isEmpty()) {
            LOG.d("LoginVm", "sendSms failed: phone is empty")
            toast("请输入手机号")
            return
        }

        // 2. 校验倒计时
        if (countdown.intValue > 0) {
            LOG.d("LoginVm", "sendSms skipped: countdown=${countdown.intValue}")
            return
        }

        // 3. 校验协议
        if (!isProtoChecked.value) {
            LOG.d("LoginVm", "sendSms failed: protocol not checked")
            protocolTipDialogShow.intValue = 1 // 发送验证码
            return
        }

        // 4. 校验图形验证码
        if (needCaptcha.value && captchaValue.value.isEmpty()) {
            toast("请输入图形验证码")
            return
        }
        // The click event is recorded only after all checks pass, so blocked taps are not counted.
        sensors("\$WebClick","app_ysfw_login_send_code_click","app_ysfw_login","/login")
        sendSmsCaptchaInternal()


    }

    private fun sendSmsCaptchaInternal() {
        LOG.d("LoginVm", "sendSmsCaptchaInternal, phone=${phone.value}")
        safeLaunch {
            startLoading()
            // With no captcha loaded, pic_key falls back to an empty string and pic_code carries
            // whatever captchaValue holds, usually empty.
            val params = SmsCaptchaParams(
                phone = phone.value,
                pic_code = captchaValue.value,
                pic_key = captcha.value?.key ?: ""
            )
            val either = loginRepo.sendSmsCaptcha(params)
            stopLoading()

            // On success the countdown starts and all captcha state is reset, so the next send
            // begins without an image captcha unless the server asks again.
            if (either.isOk) {
                LOG.d("LoginVm", "sendSms success")
                toast("验证码已发送")
                startCountdown(SMS_COUNTDOWN_SECONDS)
                needCaptcha.value = false
                captchaValue.value = ""
                captcha.value = null
                sensors("Track","app_ysfw_login_send_code_result","app_ysfw_login","/login",mapOf("result" to "success", "error_code" to ""))
            } else if (either.code == CODE_NEED_CAPTCHA) {
                // 需要图形验证码
                LOG.d("LoginVm", "sendSms need captcha (code $CODE_NEED_CAPTCHA)")
                needCaptcha.value = true
                // The first time, this turns captcha mode on and fetches an image; the user then
                // fills captchaValue and taps send again, which passes check 4 in sendSms.
                loadCaptcha()

                sensors("Track","app_ysfw_login_send_code_result","app_ysfw_login","/login", mapOf("result" to "fail", "error_code" to either.code.toString()))
            } else {
                LOG.d("LoginVm", "sendSms failed: ${either.msg}")
                toast(either.msg ?: "发送失败")

                // Any other failure while in captcha mode loads a new image, so the next attempt
                // uses a fresh key rather than the one just sent.
                if (needCaptcha.value) {
                    loadCaptcha()
                }
                sensors("Track","app_ysfw_login_send_code_result","app_ysfw_login","/login",mapOf("result" to "fail", "error_code" to either.code.toString()))
            }
        }
    }

    /***************************************************************
     * 登录
     */
    fun login() {
        LOG.d("LoginVm", "login: phone=${phone.value}, isProtoChecked=${isProtoChecked.value}")

        // 1. 校验手机号
        if (phone.value.isEmpty()) {
            LOG.d("LoginVm", "login failed: phone is empty")
            toast("请输入手机号")
            return
        }

        // 2. 校验协议
        if (!isProtoChecked.value) {
            LOG.d("LoginVm", "login failed: protocol not checked")
            // Mode 2 tells the dialog that the login button, not the send button, opened it.
            protocolTipDialogShow.value = 2 // 登录按钮
            return
        }

        // 3. 校验验证码
        if (sms.value.isEmpty()) {
            LOG.d("LoginVm", "login failed: sms code is empty")
            toast("请输入验证码")
            return
        }
        sensors("\$WebClick","app_ysfw_login_submit_click","app_ysfw_login","/login")
        performLogin()
    }

    private fun performLogin() {
        LOG.d("LoginVm[LCC]", "performLogin, phone=${phone.value}")
        safeLaunch {
            startLoading()
            val params = SmsCaptchaLoginParams(
                phone = phone.value,
                sms_code = sms.value
            )
            val either = loginRepo.smsLogin(params)
            LOG.d("LoginVm[LCC]", "smsLogin: code = ${either.code}")
            stopLoading()

            // A failed response stops the flow with the server's message; either.msg is passed to
            // toast even if it is null.
            if (!either.isOk) {
                // 情况??: smsLogin & resp contains code.
                LOG.d("LoginVm[LCC]", "情况??: smsLogin & resp code = ${either.code}")
                toast(either.msg)
                sensors("Track","app_ysfw_login_result","app_ysfw_login","/login",mapOf("result" to "fail", "error_code" to either.code.toString()))
                return@safeLaunch
            }

            if (either.data == null) {
                // 情况??: smsLogin & resp.data = null
                LOG.d("LoginVm[LCC]", "情况??: smsLogin & resp.data = null")
                toast("登录失败，请重试")
                sensors("Track","app_ysfw_login_result","app_ysfw_login","/login",mapOf("result" to "fail", "error_code" to either.code.toString()))
                return@safeLaunch
            }

            // 情况??: smsLogin 解析响应 - userList = false
            if (either.data?.user_list.isNullOrEmpty()) {
                LOG.d("LoginVm[LCC]", "情况一: userList empty")
                // No account list means the login response already belongs to a single user, so it
                // goes straight to completion with no picked user.
                handleLoginSuccess(loginInfo = either.data!!)
                return@safeLaunch
            }

            // 情况??: smsLogin 解析响应 - userList = true (有用户列表)
            // 需要调用 getSelectUserId 获取用户
            // 设置 userList 供 getSelectUserId 使用
            either.data!!.userList = either.data!!.user_list
            // Runs inside the same coroutine, so the loading indicator is already off during this
            // second request.
            val selectEither = loginRepo.getSelectUserId(either.data!!)

            if (selectEither.isOk) {
                val userList = selectEither.data?.userList

                // Exactly one account is chosen automatically via selectUser, and no picker is
                // shown.
                if (selectEither.data != null && userList?.size == 1) {
                    // 情况二: userList 等于 1 的回调
                    LOG.d("LoginVm[LCC]", "情况二: userList size == 1")
                    val user = selectEither.data!!.userList?.firstOrNull()
                    selectUser(user)
                } else {
                    // 情况三: userList 大于 1 的回调
                    val list = userList?: emptyList()
                    LOG.d("LoginVm[LCC]", "情况三: userList size > ${list.size}")
                    if (list.isNotEmpty()) {
                        this@LoginVm.userList.clear()
                        this@LoginVm.userList.addAll(list)
                        showUserSelectDialog.value = true
                    } else {
                        toast("用户信息异常，请重试")
                        sensors("Track","app_ysfw_login_result","app_ysfw_login","/login",mapOf("result" to "fail", "error_code" to "user_list_empty"))
                    }
                }
            } else {
                // 情况??: getSelectUserId error
                LOG.d("LoginVm[LCC]", "情况??: respSelect.code = ${selectEither.code}")
                toast(selectEither.msg)
                sensors("Track","app_ysfw_login_result","app_ysfw_login","/login",mapOf("result" to "fail", "error_code" to selectEither.code.toString()))
            }
        }
    }

    fun selectUser(user: UserListItem?) {
        LOG.d("LoginVm[LCC]", "selectUser: userId=${user?.userId}, randomNum=${user?.randomNum}")
        // The picker is closed before any checks, so it also closes when the picked user turns out
        // to be invalid.
        showUserSelectDialog.value = false

        val randomNum = user?.randomNum
        // randomNum is the only value sent to phoneMultiUser; without it no request is made.
        if (randomNum.isNullOrEmpty()) {
            // randomNum 为空
            toast("用户信息错误")
            sensors("Track","app_ysfw_login_result","app_ysfw_login","/login",mapOf("result" to "fail", "error_code" to "user_info_error"))
            return
        }
        safeLaunch {
            startLoading()
            val params = PhoneMultiUserLoginParams(random_num = randomNum)
            val either = loginRepo.phoneMultiUser(params)

            stopLoading()

            if (either.isOk && either.data != null) {
                val data = either.data!!
                // An ok response still counts as failure unless it carries a non-empty
                // accessToken.
                if (!data.accessToken.isNullOrEmpty()) {
                    LOG.d("LoginVm[LCC]", "multi-user login success")
                    handleLoginSuccess(user, data)
                } else {
                    LOG.d("LoginVm[LCC]", "multi-user login response missing token")
                    toast("登录失败，请重试")
                    sensors("Track","app_ysfw_login_result","app_ysfw_login","/login",mapOf("result" to "fail", "error_code" to "missing_token"))
                }
            } else {
                LOG.d("LoginVm[LCC]", "multi-user login failed: ${either.msg}")
                toast(either.msg ?: "登录失败")
                sensors("Track","app_ysfw_login_result","app_ysfw_login","/login",mapOf("result" to "fail", "error_code" to either.code.toString()))
            }
        }
    }

    /***************************************************************
     * 登录成功处理
     */
    private fun handleLoginSuccess(user: UserListItem? = null, loginInfo: SMSLoginInfo) {
        LOG.d("LoginVm[LCC]", "handleLoginSuccess - userId=${user?.userId}, hasAccessToken=${!loginInfo.accessToken.isNullOrEmpty()}")
        sensors("Track","app_ysfw_login_result","app_ysfw_login","/login",mapOf("result" to "success", "error_code" to ""))
        // Login is finished by a CompleteLoginAction run through safeLaunch, built from the login
        // info, the picked user (null for single-account logins) and this ViewModel.
        safeLaunch(CompleteLoginAction(loginInfo, user, this))
    }

    /**
     * Queues collected personal data with the global ViewModel: any stored location, then the
     * phone, then user id, nickname and avatar thumbnail if a user was picked.
     */
    internal fun piiReport(
        selUser: UserListItem? = null,
        phone: String
    ) {
        // 上传位置信息并清空
        if (App.gvm().locationInfo.isNotEmpty()) {
            val locationInfo = App.gvm().locationInfo
            App.gvm().savePiiCollect(
                key = "location",
                scene = "activity_location",
                content = locationInfo
            )
            App.gvm().locationInfo = ""
        }

        // 上传手机号
        val reports = ArrayList<PiiReportItem>()
        reports.add(
            PiiReportItem(
                personal_info_key = "phone",
                scene_key = "collect_phone",
                content = phone.valOrEmpty()
            )
        )
        // The phone item is saved on its own call, separate from the selected-user items, which
        // need a second call only when selUser is present.
        App.gvm().savePiiCollects(reports)

        if (selUser != null) {
            val reports = ArrayList<PiiReportItem>()
            reports.add(
                PiiReportItem(
                    personal_info_key = "user_id",
                    scene_key = "user_center",
                    content = selUser.userId.valOrEmpty()
                )
            )
            reports.add(
                PiiReportItem(
                    personal_info_key = "nick_name",
                    scene_key = "settings",
                    content = selUser.nickname.valOrEmpty()
                )
            )
            reports.add(
                PiiReportItem(
                    personal_info_key = "avatar",
                    scene_key = "settings",
                    content = selUser.avatarThumb.valOrEmpty()
                )
            )
            App.gvm().savePiiCollects(reports)
        }

    }

    /***************************************************************
     * 倒计时
     */
    private fun startCountdown(seconds: Int) {
        // Cancels any earlier timer first, so two timers can never write to countdown at once.
        countdownTimer?.cancel()
        // Set at once, before the first tick, so sendSms is blocked from the moment the send
        // succeeds.
        countdown.value = seconds
        isCountdownRunning.value = true

        // Interval of 1000 ms; for 180 seconds the timer runs 180000 ms and ticks about once a
        // second.
        countdownTimer = object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remaining time, so for example 179400 ms shows as
                // 179.
                countdown.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                // Setting this to 0 in onFinish is what lets sendSms send again, even if the last
                // tick showed 1.
                countdown.value = 0
                isCountdownRunning.value = false
            }
        }.start()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer so it does not keep writing to state after the ViewModel is gone.
        countdownTimer?.cancel()
    }
}
