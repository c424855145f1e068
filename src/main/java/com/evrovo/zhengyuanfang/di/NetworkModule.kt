/*
 * A Hilt module that builds the whole network stack once per application. One Moshi and one
 * TokenProviderHolder feed a single OkHttpClient, that client backs four Retrofit instances, each
 * Retrofit creates service interfaces, and each service is wrapped in its repository. Dagger
 * resolves this chain by type and qualifier, so asking for a repository pulls in its service, then
 * the Retrofit, client, Moshi and holder. The unqualified Retrofit and the ones tagged
 * UserRetrofit, PiiRetrofit or MedHealthRetrofit are separate bindings, and a service gets its
 * host only through the qualifier on its parameter.
 */
package com.evrovo.zhengyuanfang.di

import com.evrovo.zhengyuanfang.repo.ApiMedHealth
import com.evrovo.zhengyuanfang.repo.LoginRepo
import com.evrovo.zhengyuanfang.repo.MedHealthRepo
import com.evrovo.zhengyuanfang.repo.MedPassportRepo
import com.evrovo.zhengyuanfang.repo.PiiRepo
import com.evrovo.zhengyuanfang.repo.ProtocolRepo
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo
import com.evrovo.zhengyuanfang.repo.network.TokenProviderHolder
import com.evrovo.zhengyuanfang.repo.network.interceptor.AuthInterceptor
import com.evrovo.zhengyuanfang.repo.remote.LoginService
import com.evrovo.zhengyuanfang.repo.remote.MedHealthService
import com.evrovo.zhengyuanfang.repo.remote.MedPassportService
import com.evrovo.zhengyuanfang.repo.remote.PiiService
import com.evrovo.zhengyuanfang.repo.remote.ProtocolService
import com.evrovo.zhengyuanfang.repo.remote.UserService
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun provideTokenProviderHolder(): TokenProviderHolder = TokenProviderHolder()

    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        // This is a plain Moshi with no extra adapters, and the one instance is shared by
        // AuthInterceptor and every Retrofit converter below.
        return Moshi.Builder().build()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(moshi: Moshi, tokenProviderHolder: TokenProviderHolder): OkHttpClient {
        val httpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder().apply {
            // Each timeout applies per phase, not to the whole call: 30 s to connect, 60 s for
            // reads of the response, 30 s for writes of the request body.
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            addInterceptor(
                AuthInterceptor(
                    moshi = moshi,
                    tokenProvider = tokenProviderHolder
                )
            )
        }
        // OkHttp runs application interceptors in the order they were added. So this logger sees
        // each request after AuthInterceptor passes it on, and it sees each response before
        // AuthInterceptor does.
        val httpLoggingInterceptor:HttpLoggingInterceptor=HttpLoggingInterceptor()
        // Headers and bodies carry tokens and personal data, so only request lines are logged
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        httpClientBuilder.addInterceptor(httpLoggingInterceptor)
        return httpClientBuilder.build()
    }

    @Provides
    @Singleton
    fun provideCenterRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://service-a.example")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Singleton
    @UserRetrofit
    fun provideUserRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://service-b.example")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Singleton
    @PiiRetrofit
    fun providePiiRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        // It has the same base URL string as the unqualified Retrofit but is a separate singleton,
        // so PiiService's host can change here without touching the other services.
        return Retrofit.Builder()
            .baseUrl("https://service-a.example")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Singleton
    @MedHealthRetrofit
    fun provideMedHealthRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiMedHealth.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Singleton
    fun provideProtocolService(retrofit: Retrofit): ProtocolService {
        // retrofit.create builds a proxy for the interface, and as a singleton each service proxy
        // is made once and reused.
        return retrofit.create(ProtocolService::class.java)
    }

    @Provides
    @Singleton
    fun provideUserService(@UserRetrofit retrofit: Retrofit): UserService {
        return retrofit.create(UserService::class.java)
    }

    @Provides
    @Singleton
    fun providePiiService(@PiiRetrofit retrofit: Retrofit): PiiService {
        return retrofit.create(PiiService::class.java)
    }

    @Provides
    @Singleton
    fun provideMedPassportService(retrofit: Retrofit): MedPassportService {
        return retrofit.create(MedPassportService::class.java)
    }

    @Provides
    @Singleton
    fun provideMedHealthService(@MedHealthRetrofit retrofit: Retrofit): MedHealthService {
        return retrofit.create(MedHealthService::class.java)
    }

    @Provides
    @Singleton
    fun provideLoginService(retrofit: Retrofit): LoginService {
        return retrofit.create(LoginService::class.java)
    }

    @Provides
    @Singleton
    fun provideLoginRepo(loginService: LoginService): LoginRepo {
        // Each repository is built here from its service alone, and as singletons they all end up
        // sharing the one OkHttpClient.
        return LoginRepo(loginService = loginService)
    }

    @Provides
    @Singleton
    fun provideProtocolRepo(protocolService: ProtocolService): ProtocolRepo {
        return ProtocolRepo(protocolService = protocolService)
    }

    @Provides
    @Singleton
    fun provideUserRemoteRepo(userService: UserService): UserRemoteRepo {
        return UserRemoteRepo(userService = userService)
    }

    @Provides
    @Singleton
    fun providePiiRepo(piiService: PiiService): PiiRepo {
        return PiiRepo(piiService = piiService)
    }

    @Provides
    @Singleton
    fun provideMedPassportRepo(medPassportService: MedPassportService): MedPassportRepo {
        return MedPassportRepo(medPassportService = medPassportService)
    }

    @Provides
    @Singleton
    fun provideMedHealtRepo(medHealthService: MedHealthService): MedHealthRepo {
        return MedHealthRepo(medHealthService = medHealthService)
    }
}
