/*
 * Produces the MedPassportService through NetworkModule.provideMedPassportService, using the
 * Retrofit handed over by its provider. The provider stays untouched until get runs. A null return
 * from the module becomes a NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.remote.MedPassportService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMedPassportServiceFactory implements Factory<MedPassportService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMedPassportServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MedPassportService get() {
    // Every call reads the Retrofit provider again and calls the module again; no service object
    // is kept here.
    return provideMedPassportService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMedPassportServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMedPassportServiceFactory(retrofitProvider);
  }

  public static MedPassportService provideMedPassportService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMedPassportService(retrofit));
  }
}
