/*
 * Application class that Hilt injects with the shared AppVm, TipVm and UserRepo, and that serves
 * as its own ViewModelStoreOwner. attachBaseContext records the instance before onCreate runs, so
 * the companion's context, gvm() and tip() can reach the injected objects from anywhere. onCreate
 * then starts sensor setup with the user repository.
 */
package com.evrovo.zhengyuanfang

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import com.evrovo.zhengyuanfang.repo.UserRepo
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.initSensor
import dagger.hilt.android.HiltAndroidApp
import java.util.UUID
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class App @Inject constructor(): Hilt_App(), ViewModelStoreOwner {
    /**
     * Created on first access and kept for the life of the process.
     */
    override val viewModelStore: ViewModelStore by lazy { ViewModelStore() }
    // 获取 ViewModelStore


    @Inject
    lateinit var appVM: AppVm

    @Inject
    lateinit var tipVm: TipVm

    @Inject
    lateinit var userRepo: UserRepo

    override fun onCreate() {
        super.onCreate()
        initSensor(userRepo,this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Stored before onCreate so the companion's context resolves for later startup code.
        _instance = this
        LOG.d("App", "attachBaseContext")
    }

    companion object {

        private var _instance: App? = null

        /**
         * A read before attachBaseContext throws, and a failed lazy initializer is not cached, so
         * later reads try again.
         */
        val context: App by lazy {
            _instance
                ?: throw IllegalStateException("Application is not initialized yet.")
        }

        /**
         * Generated once per process, so each value stays fixed until the app restarts.
         */
        val ssid: String = UUID.randomUUID().toString()
        val boid: String = UUID.randomUUID().toString()

        var deepLink: String? = null
        var thirdPartyChannel = ""
        fun gvm(): AppVm {
            return context.appVM
        }

        fun tip(): TipVm {
            return context.tipVm
        }

        var needReqLocalPermission: Boolean = false

        fun updateRouterProvider(navigator: NavHostController) {
            gvm().setNavController(navigator)
        }

        var isInitSensor: Boolean = false
    }
}
