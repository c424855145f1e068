/*
 * Builds a MedPassportRepo from the MedPassportService supplied by its provider, delegating the
 * construction to NetworkModule.provideMedPassportRepo. The service is taken only when get is
 * called, not when the factory is created. A null from the module leads to NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.MedPassportRepo;
import com.evrovo.zhengyuanfang.repo.remote.MedPassportService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideMedPassportRepoFactory implements Factory<MedPassportRepo> {
  private final Provider<MedPassportService> medPassportServiceProvider;

  public NetworkModule_ProvideMedPassportRepoFactory(
      Provider<MedPassportService> medPassportServiceProvider) {
    this.medPassportServiceProvider = medPassportServiceProvider;
  }

  @Override
  public MedPassportRepo get() {
    // Nothing is remembered between calls: each get fetches the service and obtains a repository
    // from the module again.
    return provideMedPassportRepo(medPassportServiceProvider.get());
  }

  public static NetworkModule_ProvideMedPassportRepoFactory create(
      Provider<MedPassportService> medPassportServiceProvider) {
    return new NetworkModule_ProvideMedPassportRepoFactory(medPassportServiceProvider);
  }

  public static MedPassportRepo provideMedPassportRepo(MedPassportService medPassportService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMedPassportRepo(medPassportService));
  }
}
