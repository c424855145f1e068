/*
 * Creates the MedHealthService by handing a Retrofit from its provider to
 * NetworkModule.provideMedHealthService. The Retrofit is requested only inside get. If the module
 * returns null, NullPointerException is thrown.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.remote.MedHealthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMedHealthServiceFactory implements Factory<MedHealthService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMedHealthServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MedHealthService get() {
    // Each get pulls the Retrofit anew and asks the module again, since this factory keeps no
    // earlier service.
    return provideMedHealthService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMedHealthServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMedHealthServiceFactory(retrofitProvider);
  }

  public static MedHealthService provideMedHealthService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMedHealthService(retrofit));
  }
}
