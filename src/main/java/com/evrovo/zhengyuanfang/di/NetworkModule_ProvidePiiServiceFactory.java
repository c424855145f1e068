/*
 * Obtains the PiiService from NetworkModule.providePiiService, feeding it the Retrofit taken from
 * the provider. The Retrofit is fetched lazily inside get. A null service is rejected with
 * NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.remote.PiiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePiiServiceFactory implements Factory<PiiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePiiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PiiService get() {
    // Each call asks the provider and the module again, because this factory holds no earlier
    // service.
    return providePiiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePiiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePiiServiceFactory(retrofitProvider);
  }

  public static PiiService providePiiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePiiService(retrofit));
  }
}
