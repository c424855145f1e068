/*
 * Creates a MedHealthRepo from a MedHealthService, resolved through the stored provider on every
 * get call.
 */
package com.evrovo.zhengyuanfang.repo;

import com.evrovo.zhengyuanfang.repo.remote.MedHealthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedHealthRepo_Factory implements Factory<MedHealthRepo> {
  private final Provider<MedHealthService> medHealthServiceProvider;

  public MedHealthRepo_Factory(Provider<MedHealthService> medHealthServiceProvider) {
    this.medHealthServiceProvider = medHealthServiceProvider;
  }

  @Override
  public MedHealthRepo get() {
    // Each call yields a new MedHealthRepo. This factory caches nothing, so any sharing across
    // callers would have to come from caching around it.
    return newInstance(medHealthServiceProvider.get());
  }

  public static MedHealthRepo_Factory create(
      Provider<MedHealthService> medHealthServiceProvider) {
    return new MedHealthRepo_Factory(medHealthServiceProvider);
  }

  public static MedHealthRepo newInstance(MedHealthService medHealthService) {
    return new MedHealthRepo(medHealthService);
  }
}
