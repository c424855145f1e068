/*
 * Supplies the Retrofit used for user requests to a Dagger graph. Each get() pulls an OkHttpClient
 * and a Moshi from their providers and hands both to NetworkModule.INSTANCE.provideUserRetrofit.
 */
package com.evrovo.zhengyuanfang.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUserRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideUserRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are asked again on every call and the module method runs again, so whether
    // one Retrofit is reused depends on how the graph wraps this factory.
    return provideUserRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideUserRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideUserRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  /**
   * Lets callers that already hold a client and a Moshi skip the providers;
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static Retrofit provideUserRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserRetrofit(okHttpClient, moshi));
  }
}
