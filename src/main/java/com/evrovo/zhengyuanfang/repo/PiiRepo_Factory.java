/*
 * Wraps a PiiService in a PiiRepo, resolving the service on each get call. The same PiiService
 * type is also handed directly to PersonCollectInfoVm by its factory.
 */
package com.evrovo.zhengyuanfang.repo;

import com.evrovo.zhengyuanfang.repo.remote.PiiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PiiRepo_Factory implements Factory<PiiRepo> {
  private final Provider<PiiService> piiServiceProvider;

  public PiiRepo_Factory(Provider<PiiService> piiServiceProvider) {
    this.piiServiceProvider = piiServiceProvider;
  }

  @Override
  public PiiRepo get() {
    // A new PiiRepo is returned every time; nothing is cached here.
    return newInstance(piiServiceProvider.get());
  }

  public static PiiRepo_Factory create(Provider<PiiService> piiServiceProvider) {
    return new PiiRepo_Factory(piiServiceProvider);
  }

  public static PiiRepo newInstance(PiiService piiService) {
    return new PiiRepo(piiService);
  }
}
