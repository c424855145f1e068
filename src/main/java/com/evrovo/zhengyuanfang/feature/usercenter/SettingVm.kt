/*
 * Holds the state for the settings screen: the protocol list and the logged-in user's info, both
 * exposed as read-only StateFlows. Both loads start when the view model is created and can be run
 * again through loadData, which sends both requests through the base class's execute helper.
 * Logout hands off to the app-wide view model and then clears the local user info.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import dagger.hilt.android.lifecycle.HiltViewModel
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.BaseVM
import com.evrovo.zhengyuanfang.repo.PiiRepo
import com.evrovo.zhengyuanfang.repo.ProtocolRepo
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo
import com.evrovo.zhengyuanfang.repo.params.AuthKeyParams
import com.evrovo.zhengyuanfang.repo.resp.ProtocolItem
import com.evrovo.zhengyuanfang.repo.resp.UserInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class SettingVm @Inject constructor(
    private val protocolRepo: ProtocolRepo,
    private val userRemoteRepo: UserRemoteRepo,
    private val piiRepo: PiiRepo,
) : BaseVM() {
    private val _userInfo = MutableStateFlow<UserInfo?>(null)
    val userInfo: StateFlow<UserInfo?> = _userInfo
    private val _protocols = MutableStateFlow<List<ProtocolItem>>(emptyList())
    val protocols: StateFlow<List<ProtocolItem>> = _protocols

    init {
        loadData()
    }

    fun loadData() {
        loadProtocols()
        loadUserInfo()
    }

    private fun loadProtocols() {
        // If the data or its protocol list is null, the flow gets an empty list rather than null.
        execute(handleResult = {
            _protocols.value = it.data?.protocolList?.map { it.toProtocolItem() }.orEmpty()
        }) { protocolRepo.getProtocolTitleList(AuthKeyParams()) }
    }

    private fun loadUserInfo() {
        // A null login state counts as logged out: the stored user is cleared and no request is
        // sent.
        if (App.gvm().isLoggedIn.value != true) {
            _userInfo.value = null
            return
        }
        execute(handleResult = {
            _userInfo.value = it.data
        }) { userRemoteRepo.getUserInfo() }
    }

    fun logout(rejectAgreement: Boolean = false) {
        App.gvm().logout(rejectAgreement)
        // The user is cleared here so that observers of userInfo lose the user right after logout.
        _userInfo.value = null
    }

}
