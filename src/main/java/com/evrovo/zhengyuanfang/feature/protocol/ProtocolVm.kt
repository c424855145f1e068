/*
 * Holds the protocol dialog flag as read-only Compose state, saves the consent answer through gvm,
 * and on agreement preloads data and routes home while a loading indicator shows.
 */
package com.evrovo.zhengyuanfang.feature.protocol

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.BaseVM
import com.evrovo.zhengyuanfang.repo.UserRepo

import javax.inject.Inject

@HiltViewModel
class ProtocolVm @Inject constructor(
    private val userRepo: UserRepo
) : BaseVM() {

    /**
     * Starts true so the dialog shows on first composition; only this class can write it.
     */
    private val _isShowProtocolDialog = mutableStateOf(true)
    val isShowProtocolDialog: State<Boolean> = _isShowProtocolDialog


    fun updateAgreementUserPrivacyProtocol(isAgree: Boolean) {
        safeLaunch {
            _isShowProtocolDialog.value = isAgree
            gvm.saveUserProtocolAgree(isAgree)
        }
    }

    fun showDialog(){
        _isShowProtocolDialog.value = true
    }

    fun toHome(){
        safeLaunch {
            tipVm.startLoading()
            App.gvm().preload()
            App.needReqLocalPermission = true
            // The route is replaced with popup set; if router() returns null, navigation is
            // skipped but loading still ends.
            App.gvm().router()?.nav("/home", popup = true)
            tipVm.endLoading()

        }
    }

}
