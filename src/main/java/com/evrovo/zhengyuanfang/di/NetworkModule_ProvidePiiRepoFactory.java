/*
 * Turns the PiiService from its provider into a PiiRepo by calling NetworkModule.providePiiRepo
 * each time get runs. The service is not requested at construction. A null repository from the
 * module causes NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.PiiRepo;
import com.evrovo.zhengyuanfang.repo.remote.PiiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidePiiRepoFactory implements Factory<PiiRepo> {
  private final Provider<PiiService> piiServiceProvider;

  public NetworkModule_ProvidePiiRepoFactory(Provider<PiiService> piiServiceProvider) {
    this.piiServiceProvider = piiServiceProvider;
  }

  @Override
  public PiiRepo get() {
    // Because the factory stores no result, repeated gets fetch the service and call the module
    // repeatedly.
    return providePiiRepo(piiServiceProvider.get());
  }

  public static NetworkModule_ProvidePiiRepoFactory create(
      Provider<PiiService> piiServiceProvider) {
    return new NetworkModule_ProvidePiiRepoFactory(piiServiceProvider);
  }

  public static PiiRepo providePiiRepo(PiiService piiService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePiiRepo(piiService));
  }
}
