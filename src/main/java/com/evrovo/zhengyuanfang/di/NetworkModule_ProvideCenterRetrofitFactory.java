/*
 * Supplies the Retrofit made by NetworkModule.provideCenterRetrofit. The OkHttpClient and Moshi
 * come from providers that are read only inside get. The factory keeps no built Retrofit, so each
 * get queries both providers and calls the module again. A null return from the module throws
 * NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCenterRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideCenterRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The OkHttpClient provider is queried before the Moshi provider because arguments evaluate
    // left to right; if the first throws, Moshi is never requested.
    return provideCenterRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideCenterRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideCenterRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideCenterRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCenterRetrofit(okHttpClient, moshi));
  }
}
