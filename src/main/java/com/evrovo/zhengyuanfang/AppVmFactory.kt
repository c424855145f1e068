/*
 * ViewModelProvider factory that builds AppVm from the application and six injected repositories.
 * It produces only AppVm, and any other requested class fails with IllegalArgumentException.
 */
package com.evrovo.zhengyuanfang

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evrovo.zhengyuanfang.repo.MedHealthRepo
import com.evrovo.zhengyuanfang.repo.MedPassportRepo
import com.evrovo.zhengyuanfang.repo.PiiRepo
import com.evrovo.zhengyuanfang.repo.ProtocolRepo
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo
import com.evrovo.zhengyuanfang.repo.UserRepo
import javax.inject.Inject

class AppVmFactory @Inject constructor(
    private val app: App,
    private val userRepo: UserRepo,
    private val userRemoteRepo: UserRemoteRepo,
    private val protocolRepo: ProtocolRepo,
    private val piiRepo: PiiRepo,
    private val medPassportRepo: MedPassportRepo,
    private val medHealthRepo: MedHealthRepo
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype of AppVm, such as ViewModel, so the cast
        // below returns an AppVm for those requests too.
        if (modelClass.isAssignableFrom(AppVm::class.java)) {
            return AppVm(app, userRepo,userRemoteRepo,protocolRepo,piiRepo,medPassportRepo,medHealthRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
