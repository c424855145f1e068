/*
 * Turns a MedPassportService into a MedPassportRepo. create keeps the service provider, and get
 * resolves it and builds a new repo through newInstance.
 */
package com.evrovo.zhengyuanfang.repo;

import com.evrovo.zhengyuanfang.repo.remote.MedPassportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedPassportRepo_Factory implements Factory<MedPassportRepo> {
  /**
   * The service is fetched from this provider only when get runs, not when the factory is created.
   */
  private final Provider<MedPassportService> medPassportServiceProvider;

  public MedPassportRepo_Factory(Provider<MedPassportService> medPassportServiceProvider) {
    this.medPassportServiceProvider = medPassportServiceProvider;
  }

  @Override
  public MedPassportRepo get() {
    return newInstance(medPassportServiceProvider.get());
  }

  public static MedPassportRepo_Factory create(
      Provider<MedPassportService> medPassportServiceProvider) {
    return new MedPassportRepo_Factory(medPassportServiceProvider);
  }

  /**
   * Static, so a MedPassportRepo can be built from an existing service without going through a
   * provider.
   */
  public static MedPassportRepo newInstance(MedPassportService medPassportService) {
    return new MedPassportRepo(medPassportService);
  }
}
