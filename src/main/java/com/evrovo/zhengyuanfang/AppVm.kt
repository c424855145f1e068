/*
 * Holds app-wide session state for the Compose UI and supplies tokens to the network layer through
 * TokenProvider. Startup calls preloadLocalInfo first to restore protocol consent and stored auth
 * from UserRepo. It then calls preload, which fetches remote config, starts the push and crash
 * SDKs, and loads identities, user state, user info and the message badge only if _hasLogin is
 * already true. keepAuth persists an AuthInfo and derives _hasLogin from it, while logout clears
 * every user flow, the badge and the stored auth before navigating away. Fire-and-forget work goes
 * through safeLaunch, so failures are only logged by handleError.
 */
package com.evrovo.zhengyuanfang

import android.app.Application
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.evrovo.zhengyuanfang.base.AppEvent
import com.evrovo.zhengyuanfang.base.AuthInfo
import com.evrovo.zhengyuanfang.base.BaseResp
import com.evrovo.zhengyuanfang.base.QscTokenV2
import com.evrovo.zhengyuanfang.base.hasAuth
import com.evrovo.zhengyuanfang.base.isOk
import com.evrovo.zhengyuanfang.base.msg
import com.evrovo.zhengyuanfang.cons.isDebug
import com.evrovo.zhengyuanfang.feature.home.HomeTabType
import com.evrovo.zhengyuanfang.repo.MedHealthRepo
import com.evrovo.zhengyuanfang.repo.MedPassportRepo
import com.evrovo.zhengyuanfang.repo.PiiRepo
import com.evrovo.zhengyuanfang.repo.ProtocolRepo
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo
import com.evrovo.zhengyuanfang.repo.UserRepo
import com.evrovo.zhengyuanfang.repo.network.TokenProvider
import com.evrovo.zhengyuanfang.repo.params.JpushReportV2Params
import com.evrovo.zhengyuanfang.repo.params.PiiReportItem
import com.evrovo.zhengyuanfang.repo.params.PiiReportParams
import com.evrovo.zhengyuanfang.repo.params.SiteMessageBadgeResp
import com.evrovo.zhengyuanfang.repo.params.TokenPlusParams
import com.evrovo.zhengyuanfang.repo.resp.AppConfig
import com.evrovo.zhengyuanfang.repo.resp.AuthIdentity
import com.evrovo.zhengyuanfang.repo.resp.FeatureSwitch
import com.evrovo.zhengyuanfang.repo.resp.UserInfo
import com.evrovo.zhengyuanfang.repo.resp.UserListItem
import com.evrovo.zhengyuanfang.repo.resp.UserState
import com.evrovo.zhengyuanfang.repo.resp.parseDictData
import com.evrovo.zhengyuanfang.router.RouterProvider
import com.evrovo.zhengyuanfang.router.guards.LoginGuard
import com.evrovo.zhengyuanfang.utils.AppBadgeHelper
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.WebViewCleaner
import com.evrovo.zhengyuanfang.utils.aesEncrypt
import com.evrovo.zhengyuanfang.utils.curDate
import com.evrovo.zhengyuanfang.utils.isFeatureEnabled
import com.evrovo.zhengyuanfang.utils.saLogout
import com.squareup.moshi.Moshi
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Implements TokenProvider, so the network layer reads tokens from _authInfo, renews them through
 * refreshToken and ends the session through onAuthFailed. protocolRepo, medPassportRepo and
 * medHealthRepo are public and can be reached through this instance.
 */
class AppVm(
    private val application: Application,
    private val userRepo: UserRepo,
    private val userRemoteRepo: UserRemoteRepo,
    val protocolRepo: ProtocolRepo,
    private val piiRepo: PiiRepo,
    val medPassportRepo: MedPassportRepo,
    val medHealthRepo: MedHealthRepo,
) : AndroidViewModel(application), TokenProvider {
    private val sTAG: String = "AppVm"
    /**
     * Set only by loadVieId, which prefixes the server value with d_m_; it keeps its initial value
     * until then.
     */
    var vieid : String = ""

    //安卓状态栏 文字暗 or 白
    val darkIcons = mutableListOf<Boolean>(false)
    /**
     * Mirrors the top of the darkIcons stack, which starts with one false entry; every push,
     * replace and pop below rewrites this value from darkIcons.last().
     */
    private val _isDarkIcon = mutableStateOf(true)


    /**
     * Shared by every safeLaunch coroutine, so an uncaught exception goes to handleError.
     * handleError only logs the message; the coroutine ends and the caller gets no signal.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        handleError(exception)
    }


    // 用于发出一次性事件的通道
    private val _eventFlow = MutableSharedFlow<AppEvent>()
    /**
     * A MutableSharedFlow with no replay or buffer, so an event emitted while nobody collects is
     * dropped. With collectors present, emit suspends until they take the event, which is why
     * sendEvent emits inside its own coroutine.
     */
    val globalEvent: SharedFlow<AppEvent> = _eventFlow.asSharedFlow()


    /**
     * The single source for access and refresh tokens. _hasLogin is written alongside it by
     * loadAuthInfo, keepAuth and logout, and LoginGuard reads it.
     */
    private val _authInfo = MutableStateFlow<AuthInfo?>(null)
    private val _hasLogin = MutableStateFlow<Boolean>(false)
    val isLoggedIn: StateFlow<Boolean> = _hasLogin

    /**
     * Null until setNavController runs, so router() returns null before then and the ?. navigation
     * calls in logout are skipped.
     */
    private val _routerProvider = MutableStateFlow<RouterProvider?>(null)
    val routerProvider: StateFlow<RouterProvider?> = _routerProvider

    // Grayscale 动态配置
    private val _appConfig = MutableStateFlow<AppConfig?>(null)
    /**
     * Stays null if the config request fails or returns no data, and loadAppConfig never clears an
     * earlier value.
     */
    val appConfig: StateFlow<AppConfig?> = _appConfig

    // 用户协议是否已同意
    private val _isUserProtocolAgree = MutableStateFlow(false)
    /**
     * Seeded from storage by loadUserProtocolAgree. logout resets it to false only when the
     * agreement was rejected.
     */
    val isUserProtocolAgree: StateFlow<Boolean> = _isUserProtocolAgree

    // WebView 清理状态，用于触发 WebView 重建
    var webViewNeedClear = mutableStateOf(false)

    // 用户状态信息（身份等）
    private val _userState = MutableStateFlow<UserState?>(null)
    /**
     * Its identity field drives access rules: identity 0 is treated as a visitor by
     * shouldRestrictNavigation and handleRestrictedTabSwitch.
     */
    val userState: StateFlow<UserState?> = _userState

    // 用户基本信息
    private val _userInfo = MutableStateFlow<UserInfo?>(null)
    val userInfo: StateFlow<UserInfo?> = _userInfo

    private val _savedUser = MutableStateFlow<UserListItem?>(null)
    /**
     * Mirrors the user written by saveUserInfo or read back by loadSavedUser. logout nulls it in
     * memory, and userRepo.clearUserInfo removes the stored copy.
     */
    val savedUser: StateFlow<UserListItem?> = _savedUser

    // 认证身份字典
    private val _authIdentities = MutableStateFlow<List<AuthIdentity>>(emptyList())
    /**
     * Lookup table for getIdentityName. It stays empty until loadAuthIdentities succeeds, so names
     * resolve to empty strings before then.
     */
    val authIdentities: StateFlow<List<AuthIdentity>> = _authIdentities

    // 标记用户状态是否已加载（通过路由守卫）
    private val _userStateLoaded = MutableStateFlow<Boolean>(false)

    // 首页 Tab 切换
    private val _homeTab = MutableStateFlow(HomeTabType.ZYF)
    val homeTab: StateFlow<HomeTabType> = _homeTab

    // 站内消息角标
    val siteMessageBadge = mutableStateOf<SiteMessageBadgeResp?>(null)

    var locationInfo: String = ""

    fun changeHomeTab(tab: HomeTabType?) {
        // A null tab falls back to ZYF, which is also the flow's starting value.
        _homeTab.value = tab ?: HomeTabType.ZYF
    }

    /**
     * 处理 Tab 切换（带权限检查）
     * 访客身份时切换回惠医聚集，否则切换到目标 Tab，并刷新首页 Web
     */
    private fun handleRestrictedTabSwitch(tab: HomeTabType) {
        // Fetches fresh user state first, so the tab choice uses the server's identity rather than
        // the cached _userState.
        safeLaunch {
            val resp = loadUserState()

            // Only a successful response with identity 0 forces ZYF. A failed request, including
            // the code -1 returned when logged out, lets the requested tab through.
            if (resp.isOk && resp.data?.identity == 0) {
                // 访客身份，重置到惠医聚集
                _homeTab.value = HomeTabType.ZYF
            } else {
                _homeTab.value = tab
            }
            // Sent in both branches, so the home web view reloads whichever tab ends up selected.
            sendEvent(AppEvent.RefreshHomeWeb)
        }
    }

    /**
     * Reads only local storage. Run it before preload, because preload's logged-in branch depends
     * on the _hasLogin value that loadAuthInfo sets here.
     */
    suspend fun preloadLocalInfo() {
        // 1 加载 用户协议 是否 同意
        loadUserProtocolAgree()

        // 2 加载 授权信息
        loadAuthInfo()
    }

    /**
     * Only a stored AuthInfo that passes hasAuth marks the session as logged in. Otherwise both
     * flows keep their current values, which are null and false on a fresh start.
     */
    private suspend fun loadAuthInfo(){
        val info = userRepo.localAuth()
        LOG.d(sTAG, "preloadLocalInfo - auth = $info")
        if (info != null && info.hasAuth()) {
            _authInfo.value = info
            _hasLogin.value = true
        }
    }

    // 加载用户状态信息
    suspend fun loadUserState(): BaseResp<UserState> {
        // Checks login through App.gvm() rather than this instance's _hasLogin. When logged out it
        // returns code -1 without sending any request.
        if (!App.gvm().isLoggedIn.value) {
            return BaseResp(code = -1)
        }

        val resp = userRemoteRepo.getUserState()
        if (resp.isOk) {
            // A failed response leaves the previous user state untouched.
            updateUserState(resp.data)
        }
        return resp
    }

    // 加载用户信息

    suspend fun loadUserInfo(): BaseResp<UserInfo> {
        // Uses the same login guard and the same update-only-on-success rule as loadUserState.
        if (!App.gvm().isLoggedIn.value) {
            return BaseResp(code = -1)
        }

        val resp = userRemoteRepo.getUserInfo()
        if (resp.isOk) {
            updateUserInfo(resp.data)
        }
        return resp
    }

    /**
     * 仅在未加载过时加载（防止重复请求）
     * 供路由 guard 调用
     */
    suspend fun loadUserStateIfNeeded() {
        // Skips when logged out or when state has already loaded. The loaded flag is set only on
        // success, so a failed request is retried on the next call, and logout resets the flag.
        if (!_hasLogin.value || _userStateLoaded.value) return

        val resp = userRemoteRepo.getUserState()
        if (resp.isOk) {
            updateUserState(resp.data)
            _userStateLoaded.value = true
        }
    }

    // 更新用户状态
    fun updateUserState(userState: UserState?) {
        _userState.value = userState
    }

    // 更新用户信息
    fun updateUserInfo(userInfo: UserInfo?) {
        _userInfo.value = userInfo
    }

    // 加载认证身份列表（字典）
    suspend fun loadAuthIdentities() {
        val resp = userRemoteRepo.getAuthIdentities()
        if (resp.isOk && resp.data != null) {
            // resp.data can be used directly because the null check above smart-casts it. On
            // failure the old list is kept.
            _authIdentities.value = resp.data.items
        }
    }

    // 获取认证身份名称
    fun getIdentityName(identityId: Int?): String {
        // 0 is treated like null and returns an empty name. An id missing from the dictionary also
        // gives an empty string, for example 3 when no entry has auth_id 3.
        if (identityId == null || identityId == 0) return ""
        return _authIdentities.value.firstOrNull { it.auth_id == identityId }?.auth_name ?: ""
    }

    // 判断是否访客身份（需要限制导航）
    fun shouldRestrictNavigation(): Boolean {
        // Returns false while _userState is null, so navigation is not restricted before state
        // loads or after logout.
        return _userState.value?.identity == 0
    }


    // ============ TokenProvider 接口实现 ============

    override fun getToken(): String? {
        // Null when logged out or when the stored auth has no qscToken.
        return _authInfo.value?.qscToken?.accessToken
    }

    override fun getRefreshToken(): String? {
        return _authInfo.value?.qscToken?.refreshToken
    }

    /**
     * Renews only the access token, by calling tokenPlus with the current token. It returns true
     * whenever the server gives a non-empty new token, even when there is no AuthInfo or qscToken
     * to store it in.
     */
    override suspend fun refreshToken(): Boolean {
        val token = getToken()
        if (token.isNullOrEmpty()) {
            LOG.d(sTAG, "refreshToken - no token, skip")
            return false
        }

        return try {
            // TokenPlusParams is sent empty, and the current access token is passed separately;
            // the refresh token is not used here.
            val resp = protocolRepo.tokenPlus(TokenPlusParams(), token)
            if (resp.isOk) {
                val newToken = resp.data?.token_plus_data?.access_token
                if (!newToken.isNullOrEmpty()) {
                    LOG.d(sTAG, "refreshToken - success, new token: ${newToken.take(10)}...")

                    // 更新 AuthInfo 中的 token
                    val currentAuth = _authInfo.value
                    val currentQsc = currentAuth?.qscToken
                    if (currentAuth != null && currentQsc != null) {
                        // Copies every field except the access token, so expiresIn, the refresh
                        // token, userId, tokenType, medToken and the grayscale settings carry over
                        // unchanged.
                        val updatedAuth = AuthInfo(
                            currentAuth.medToken,
                            QscTokenV2(
                                newToken,
                                currentQsc.expiresIn,
                                currentQsc.refreshToken,
                                currentQsc.userId,
                                currentQsc.tokenType
                            ),
                            currentAuth.grayscaleEnabled,
                            currentAuth.grayscaleType
                        )
                        // keepAuth persists the updated auth and recomputes _hasLogin from it.
                        keepAuth(updatedAuth)
                    }
                    true
                } else {
                    LOG.d(sTAG, "refreshToken - failed: ${resp.msg}")
                    false
                }
            } else {
                LOG.d(sTAG, "refreshToken - failed: ${resp.msg}")
                false
            }
        } catch (e: Exception) {
            // Any exception from the request is logged and reported as false instead of being
            // thrown to the caller.
            LOG.d(sTAG, "refreshToken - error: ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Shows the server message (toast drops empty text) and runs a normal logout, which ends on
     * the login page.
     */
    override fun onAuthFailed(msg: String) {
        LOG.d(sTAG, "onAuthFailed - logout")
        toast(msg)
        logout()
    }

    fun changeStatusBarColor(dartIcons: Boolean) {
        // Replaces the top entry instead of pushing, so the stack depth stays the same. For
        // example, [false, true] becomes [false, false] when called with false.
        darkIcons.removeAt(darkIcons.lastIndex) //先出栈再替换
        darkIcons.add(dartIcons)
        _isDarkIcon.value = darkIcons.last()
    }

    /**
     * Pair each push with popStatusBarColor so the previous screen's setting comes back. For
     * example, pushing true onto [false] gives [false, true] and dark icons.
     */
    fun stackStatusBarColor(dartIcons: Boolean) {
        darkIcons.add(dartIcons)
        _isDarkIcon.value = darkIcons.last()
        LOG.d(sTAG, "stackStatusBarColor - " + darkIcons.toList().toString())
    }

    fun popStatusBarColor() {
        // Restores whatever the screen below had set. For example, [false, true] pops to [false]
        // and _isDarkIcon becomes false.
        darkIcons.removeAt(darkIcons.lastIndex) //出栈后不替换
        _isDarkIcon.value = darkIcons.last()
    }

    /**
     * A non-suspending wrapper: the write happens later in viewModelScope, so the new auth may not
     * be visible right after this returns.
     */
    fun safeKeepAuth(auth: AuthInfo) {
        LOG.d(sTAG, "safeKeepAuth 1= hasToken=" + (auth.qscToken?.accessToken != null))
        safeLaunch {
            keepAuth(auth = auth)
        }
    }

    /**
     * Builds an AuthInfo holding only a qscToken. Missing tokens become empty strings, expiresIn
     * is 0 and userId is null, and the other AuthInfo fields take their defaults.
     */
    suspend fun keepAuthSample(accessToken: String?, refreshToken: String?) {
        LOG.d(sTAG, "safeKeepAuth 2= hasToken=" + (accessToken != null))
        val v = QscTokenV2(
            accessToken = accessToken ?: "",
            expiresIn = 0L,
            refreshToken = refreshToken ?: "",
            userId = null,
            tokenType = ""
        )
        keepAuth(auth = AuthInfo(qscToken = v))
    }

    /**
     * Persists before updating memory. auth may be null, so hasAuth is applied to a nullable
     * receiver and decides the login flag for null too.
     */
    suspend fun keepAuth(auth: AuthInfo?) {
        LOG.d(sTAG, "safeKeepAuth 3= authInfo = " + auth)
        userRepo.saveAuth(auth)
        _authInfo.value = auth
        _hasLogin.value = auth.hasAuth()
    }

    /**
     * Writes storage first and then the flow; a null user is passed through to both.
     */
    suspend fun saveUserInfo(user: UserListItem?) {
        LOG.d(sTAG, "saveUserInfo = " + user)
        userRepo.saveUserInfo(user)
        _savedUser.value = user
    }

    /**
     * Overwrites _savedUser with whatever storage returns, including null.
     */
    suspend fun loadSavedUser(): UserListItem? {
        val user = userRepo.getUserInfo()
        _savedUser.value = user
        return user
    }

    fun getSTAG(): String {
        return sTAG
    }

    val authInfo: AuthInfo?
        get() = _authInfo.value

    fun router(): RouterProvider? {
        return routerProvider.value
    }

    /**
     * navController 初始化后 再 初始化 routerProvider
     */
    fun setNavController(navController: NavHostController) {
        // Every navigation passes LoginGuard, which reads _hasLogin through the lambda at
        // navigation time and sends logged-out users to /login. Calling this again replaces the
        // provider.
        _routerProvider.value = RouterProvider(navController, globalGuards = listOf(
            LoginGuard({ _hasLogin.value }, "/login")
        ))
    }

    /**
     * 退出登录逻辑
     * @param rejectAgreement 是否因拒绝协议导致的退出。若为 true，则同时重置协议状态并进入协议页；否则跳转登录页
     */
    fun logout(rejectAgreement: Boolean = false) {
        LOG.d(sTAG, "logout.....")
        // All clearing runs in one coroutine: in-memory flows are cleared before the stored auth
        // is removed, and navigation comes last, so guards already see the logged-out state.
        safeLaunch {
            // 退出时重置 Launch Shortcut 未读数到 0
            updateLaunchShortCut(0)

            // 使用统一的 WebView 清理工具 情况 Web 缓存、会话以及私人信息
            WebViewCleaner.clearAllData(application) { }

            // 清除 _authInfo 值
            _authInfo.value = null
            // 清除 _hasLogin 值 使 router 判断为 未登录
            _hasLogin.value = false
            // 清除 _savedUser 的值
            _savedUser.value = null
            // 清除用户状态信息
            _userState.value = null
            // Reset so that the next login triggers a fresh request in loadUserStateIfNeeded.
            _userStateLoaded.value = false
            // 清除用户基本信息
            _userInfo.value = null
            // 清除消息角标
            siteMessageBadge.value = null
            // 持久化删除 授权信息
            userRepo.saveAuth(null)

            // 无论是 主动退出 还是 拒绝协议，都清除用户信息
            userRepo.clearUserInfo()

            // 神策登出
            saLogout()

            // A plain logout keeps protocol consent and goes to /login. Only a rejection also
            // clears consent and restarts at the protocol page with the back stack cleared.
            if (!rejectAgreement) {
                // 主动退出，跳转登录页
                router()?.nav("/login")
                return@safeLaunch
            }

            // 拒绝协议退出，进入协议欢迎页（重新引导）
            userRepo.saveUserProtocolAgree(false)
            _isUserProtocolAgree.value = false
            router()?.nav("/protocol_page", clearBackstack = true)

        }
    }

    fun getSiteMessageBadgeASync() {
        // The login check runs before launching, and getSiteMessageBadge then repeats its own
        // login, feature and consent checks.
        if (!App.gvm().isLoggedIn.value) return
        safeLaunch {
            getSiteMessageBadge()
        }
    }

    /**
     * Builds the value even when the request fails; a missing id leaves only the d_m_ prefix, and
     * the result is also stored in vieid.
     */
    suspend fun loadVieId():String{
        val vieIdRes = userRemoteRepo.getVieId()
        val vieIdResp = vieIdRes.data
        val vieId = vieIdResp?.vieid?:""
        vieid = "d_m_${vieId}"
        return vieid
    }

    suspend fun getSiteMessageBadge() {
        // With the message center feature off, the icon badge is cleared to 0 before any other
        // check, even for logged-out users.
        if (!isFeatureEnabled("profile_message_center")) {
            updateLaunchShortCut(0)
            return
        }
        if (!_hasLogin.value){
            return
        }
        // Reads consent from the in-memory flow, whereas postJPushReport reads it from storage.
        if (!isUserProtocolAgree.value){
            LOG.d(sTAG, "#getSiteMessageBadge#noAgree")
            return
        }
        val resp = medHealthRepo.getSiteMessageBadge()
        LOG.d(sTAG, "#MCC#getSiteMessageBadge - ${resp.isOk}")
        // A failed request leaves both the in-app badge and the icon count unchanged. A null
        // unreadCount sets the icon to 0.
        if (resp.isOk) {
            siteMessageBadge.value = resp.data
            // 获取成功后更新角标
            updateLaunchShortCut(resp.data?.unreadCount ?: 0)
        }
    }

    /**
     * 更新 Launch Shortcut 角标数字
     * @param count 未读消息数量
     */
    fun updateLaunchShortCut(count: Int) {
        // If AppBadgeHelper throws, the JPush badge call is skipped as well, and the failure is
        // only logged.
        try {
            // 更新应用图标角标
            AppBadgeHelper.setBadge(App.context, count)

            // 极光角标
            JPushInterface.setBadgeNumber(application, count)
            
            LOG.d(sTAG, "setBadgeCount success: $count")
        } catch (e: Exception) {
            LOG.e(sTAG, "setBadgeCount failed: ${e.message}")
        }
    }

    /**
     * 发送消息已读上报
     * @param messageId 消息ID
     */
    fun postSiteMessageReadReport(messageId: Int) {
        // Success and failure are only logged; no state in this view model changes, so the badge
        // is not refreshed here.
        safeLaunch {
            val resp = medHealthRepo.postSiteMessageReadReport(messageId)
            LOG.d(sTAG, "#MCC#postSiteMessageReadReport - ${resp.isOk} ${resp.msg} - $messageId")
            if (resp.isOk) {
                // 上报成功
                LOG.d(sTAG, "postSiteMessageReadReport success - messageId: $messageId")
            }
        }
    }

    fun savePiiCollect(key: String, scene: String, content: String) {
        // Logged-out users report nothing, and the check runs before any coroutine is launched.
        if (!_hasLogin.value){
            return
        }
        safeLaunch {
            // Builds a single-item report. Content is encrypted with aesEncrypt, falling back to
            // an empty string when that returns null, and collect_time comes from curDate.
            val v = PiiReportParams(
                list = listOf(
                    PiiReportItem(
                        personal_info_key = key, scene_key = scene, content = aesEncrypt(content) ?: "", collect_time = curDate()
                    )
                )
            )
            val res = piiRepo.reportPersonalCollect(v)
            LOG.d("[AppVM]", "savePiiCollect = ${res.isOk}")
        }
    }

    /**
     * Items are forwarded unchanged, with no encryption applied here, unlike savePiiCollect.
     */
    fun savePiiCollects(list: List<PiiReportItem>) {
        if (!_hasLogin.value){
            return
        }
        safeLaunch {
            val v = PiiReportParams(list = list)
            val res = piiRepo.reportPersonalCollect(v)
            LOG.d("[AppVM]", "savePiiCollect = ${res.isOk}")
        }
    }

    suspend fun preload(){
        // 1" 静态数据加载 (启动即需)
        loadDictUISwitch()
        loadAppConfig()

        // 2" 基础初始化
        initThird()

        // Relies on preloadLocalInfo having restored auth first; otherwise a stored session still
        // looks logged out here.
        if (!_hasLogin.value) {
            return
        }

        // 3" 登录后数据加载 (身份 + 用户信息)
        // 身份字典
        loadAuthIdentities()

        // 用户状态、用户信息、消息角标
        refreshUserInfo()
    }

    /**
     * loadUserStateIfNeeded does nothing once state has loaded, so repeat calls refresh user info
     * and the badge but not the identity state.
     */
    suspend fun refreshUserInfo(){
        // 用户状态
        loadUserStateIfNeeded()
        // 用户基本信息
        loadUserInfo()
        // 消息角标
        getSiteMessageBadge()
    }

    /**
     * Runs on every preload. It logs the push registration id and notification status but stores
     * neither.
     */
    private fun initThird() {
        // bugly
        CrashReport.initCrashReport(application, "", isDebug())

        // 极光RID
        JPushInterface.setDebugMode(isDebug())
        JPushInterface.init(application)
        JCollectionAuth.setAuth(App.context, true)
        val rid = JPushInterface.getRegistrationID(application)
        val enable = JPushInterface.isNotificationEnabled(application) == 1
        LOG.d("AppInitializer", "initThird ~ JIGUANG-RID = ${rid} && enable = $enable")
    }

    /**
     * Null when the dict response has no data or parsing yields nothing. Exceptions from
     * getDictConfig are not caught here and reach preload's caller.
     */
    val featureSwitch = mutableStateOf<FeatureSwitch?>(null)
    private suspend fun loadDictUISwitch() {
        val response = userRemoteRepo.getDictConfig()
        val dictResp = response.data

        // 提取出数据，因为dictResp是Nullable类型，所以直接嵌套使用既方便，又安全
        featureSwitch.value = dictResp?.let {
            // 临时创建的也需要build, 不能直接返回moshi
            val tempMoshi = Moshi.Builder().build()
            // A fresh Moshi instance is built on each call, and a null result from parseDictData
            // also leaves featureSwitch null.
            it.parseDictData(moshi = tempMoshi)?.getActiveFeatureSwitch()
        }

        LOG.d(sTAG, "[loadDictUISwitch] = ${featureSwitch.value}")
    }

    private suspend fun loadAppConfig() {
        try {
            val resp = userRemoteRepo.getAppConfig()

            if (resp.isOk && resp.data != null) {
                _appConfig.value = resp.data
                LOG.d(sTAG, "loadAppConfig - success: ${resp.data}")
            }
        } catch (e: Exception) {
            LOG.d(sTAG, "loadAppConfig - error: ${e.message}")
            e.printStackTrace()
        }
    }

    suspend fun loadUserProtocolAgree() {
        val isAgree = userRepo.isUserProtocolAgree()
        _isUserProtocolAgree.value = isAgree
    }

    /**
     * Writes storage first and then memory, the same order as keepAuth.
     */
    suspend fun saveUserProtocolAgree(agreed: Boolean) {
        userRepo.saveUserProtocolAgree(agreed)
        _isUserProtocolAgree.value = agreed
    }

    private fun safeLaunch(
        tryBlock: suspend CoroutineScope.() -> Unit
    ) {
        // Runs on viewModelScope, so the work is cancelled when the view model is cleared, and
        // handler receives anything the block throws.
        viewModelScope.launch(block = tryBlock, context = handler)
    }

    fun handleError(exception: Throwable) {
        LOG.d(sTAG, "handleError = " + exception.message)
    }

    fun sendEvent(event: AppEvent) {
        viewModelScope.launch {
            _eventFlow.emit(event)
        }
    }

    fun toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        // Empty messages are dropped. The toast is shown from viewModelScope, which runs on the
        // main dispatcher.
        if (msg.isEmpty()) return
        viewModelScope.launch {
            Toast.makeText(application, msg, duration).show()
        }
    }

    var hasPushPermissions = mutableStateOf(false)

    /**
     * Stops overlapping reports: it is set before the request and cleared after the response
     * returns.
     */
    private var isPostingJPushRid = false

    fun postJPushReport() {
        if (!App.gvm().isLoggedIn.value) return
        safeLaunch {
            // Reads consent from storage rather than from _isUserProtocolAgree.
            if (!userRepo.isUserProtocolAgree()){
                LOG.d(sTAG, "#postLoginJpushRid#noAgree")
                return@safeLaunch
            }
            if (isPostingJPushRid) {
                LOG.d(sTAG, "#postLoginJpushRid#isPosting")
                return@safeLaunch
            }
            isPostingJPushRid = true
            val rid = JPushInterface.getRegistrationID(App.gvm().application)
            val rft = "1"
            // deviceId is the Android secure ANDROID_ID, or an empty string if the lookup returns
            // null; the channel comes from App.thirdPartyChannel.
            val params = JpushReportV2Params(deviceId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: "", rid = rid, thirdPartyChannel = App.thirdPartyChannel)
            val resp = medPassportRepo.reportJPushV2(params)
            if (resp.isOk) {
                LOG.d("AppVM", "#postLoginJpushRid#success - ${rid} - ${rft}")
            }
            isPostingJPushRid = false
        }
    }
}
