/*
 * Supplies the Retrofit built by NetworkModule.providePiiRetrofit from an OkHttpClient and Moshi.
 * Both are obtained through providers that are called only within get. No Retrofit is kept, so
 * each get queries both providers and the module afresh. A null result throws
 * NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePiiRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvidePiiRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Left-to-right argument evaluation queries the client provider first; if it fails, Moshi is
    // not requested.
    return providePiiRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidePiiRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvidePiiRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit providePiiRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePiiRetrofit(okHttpClient, moshi));
  }
}
