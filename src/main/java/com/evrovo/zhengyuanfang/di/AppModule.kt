/*
 * Hilt bindings for app-wide singletons: the App instance taken from the application context, and
 * a single AppVm that is also registered with the network layer as its token provider.
 */
package com.evrovo.zhengyuanfang.di

import android.content.Context
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.AppVm
import com.evrovo.zhengyuanfang.repo.MedHealthRepo
import com.evrovo.zhengyuanfang.repo.MedPassportRepo
import com.evrovo.zhengyuanfang.repo.PiiRepo
import com.evrovo.zhengyuanfang.repo.ProtocolRepo
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo
import com.evrovo.zhengyuanfang.repo.UserRepo
import com.evrovo.zhengyuanfang.repo.network.TokenProviderHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * The cast holds only while the application class is App; any other Application class makes it
     * throw ClassCastException.
     */
    @Provides
    @Singleton
    fun providesApp(@ApplicationContext context: Context): App = context as App

    @Provides
    @Singleton
    fun provideGlobalVm(
        app: App,
        userRepo: UserRepo,
        userRemoteRepo: UserRemoteRepo,
        protocolRepo: ProtocolRepo,
        piiRepo: PiiRepo,
        medPassportRepo: MedPassportRepo,
        medHealthRepo: MedHealthRepo,
        tokenProviderHolder: TokenProviderHolder
    ): AppVm {
        // Registration happens inside the provider, so the holder gets its provider only once
        // AppVm is first requested from Hilt.
        val vm = AppVm(app, userRepo, userRemoteRepo, protocolRepo, piiRepo, medPassportRepo, medHealthRepo)
        // 网络层通过 AppVm 获取 / 刷新 Token
        tokenProviderHolder.setProvider(vm)
        return vm
    }
}
