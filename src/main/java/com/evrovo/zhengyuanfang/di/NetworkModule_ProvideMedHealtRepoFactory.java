/*
 * Wraps the MedHealthService from its provider into a MedHealthRepo through
 * NetworkModule.provideMedHealtRepo. The provider is read lazily inside get, not in the
 * constructor. A null repository from the module is refused with NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.MedHealthRepo;
import com.evrovo.zhengyuanfang.repo.remote.MedHealthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideMedHealtRepoFactory implements Factory<MedHealthRepo> {
  private final Provider<MedHealthService> medHealthServiceProvider;

  public NetworkModule_ProvideMedHealtRepoFactory(
      Provider<MedHealthService> medHealthServiceProvider) {
    this.medHealthServiceProvider = medHealthServiceProvider;
  }

  @Override
  public MedHealthRepo get() {
    // No caching happens here, so two get calls fetch the service twice and call the module twice.
    return provideMedHealtRepo(medHealthServiceProvider.get());
  }

  public static NetworkModule_ProvideMedHealtRepoFactory create(
      Provider<MedHealthService> medHealthServiceProvider) {
    return new NetworkModule_ProvideMedHealtRepoFactory(medHealthServiceProvider);
  }

  public static MedHealthRepo provideMedHealtRepo(MedHealthService medHealthService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMedHealtRepo(medHealthService));
  }
}
