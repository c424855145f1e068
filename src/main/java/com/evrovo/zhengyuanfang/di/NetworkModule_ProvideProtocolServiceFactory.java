/*
 * Creates the ProtocolService through NetworkModule.provideProtocolService from the Retrofit its
 * provider returns. The provider is not called until get. A null return from the module throws
 * NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.remote.ProtocolService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideProtocolServiceFactory implements Factory<ProtocolService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideProtocolServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProtocolService get() {
    // Every get re-reads the Retrofit provider and asks the module again; no service is cached in
    // this factory.
    return provideProtocolService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideProtocolServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideProtocolServiceFactory(retrofitProvider);
  }

  public static ProtocolService provideProtocolService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideProtocolService(retrofit));
  }
}
