/*
 * Finishes a login by running a fixed sequence on the shared App.gvm() object. It stores the
 * tokens from loginInfo and saves the chosen user, then loads user state and info. Next it sends
 * reports and passes the result of loadVieId() to saLogin. It opens "/home" last, so navigation
 * only happens after every earlier step has returned without throwing.
 */
package com.evrovo.zhengyuanfang.feature.login

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.repo.resp.SMSLoginInfo
import com.evrovo.zhengyuanfang.repo.resp.UserListItem
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.maskPhone
import com.evrovo.zhengyuanfang.utils.saLogin
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class CompleteLoginAction(
    private val loginInfo: SMSLoginInfo,
    private val user: UserListItem?,
    private val vm: LoginVm
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Missing tokens are passed as empty strings rather than null.
            App.gvm().keepAuthSample(loginInfo.accessToken ?: "", loginInfo.refreshToken ?: "")
            LOG.d("LoginVm[LCC]","handleLoginSuccess jump to home 1")


            App.gvm().saveUserInfo(user)
            LOG.d("LoginVm[LCC]","handleLoginSuccess jump to home 2")
            App.gvm().loadUserState()
            LOG.d("LoginVm[LCC]","handleLoginSuccess jump to home 3")
            App.gvm().loadUserInfo()
            LOG.d("LoginVm[LCC]","handleLoginSuccess jump to home 4")


            // The phone number held by the view model is masked before it is included in the
            // report.
            vm.piiReport(user, vm.phone.value.maskPhone())
            LOG.d("LoginVm[LCC]","handleLoginSuccess jump to home 5")

            App.gvm().postJPushReport()
            LOG.d("LoginVm[LCC]","handleLoginSuccess jump to home 6")
            // apply returns the value from loadVieId() unchanged, so it is only consumed by
            // saLogin here.
            App.gvm().loadVieId().apply {
                saLogin(this)
            }

            LOG.d("LoginVm[LCC]","handleLoginSuccess jump to home 7")


            // If router() returns null, the navigation is skipped without any error.
            App.gvm().router()?.nav("/home")
            LOG.d("LoginVm[LCC]","handleLoginSuccess jump to home")
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops when cancelled. Any other
            // exception is only printed, which skips all remaining steps, including navigation.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }

    }
}
