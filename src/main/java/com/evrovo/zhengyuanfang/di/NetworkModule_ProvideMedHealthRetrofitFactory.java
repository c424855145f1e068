/*
 * Supplies the Retrofit that NetworkModule.provideMedHealthRetrofit builds from an OkHttpClient
 * and a Moshi instance. Both arrive through providers held unresolved until get. The factory
 * stores neither inputs nor output, so every get repeats the whole step. The module's result is
 * checked, and a null throws NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMedHealthRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideMedHealthRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before Moshi, following left-to-right argument evaluation; an
    // exception from the client provider stops Moshi from being requested.
    return provideMedHealthRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideMedHealthRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideMedHealthRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideMedHealthRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMedHealthRetrofit(okHttpClient, moshi));
  }
}
