/*
 * Builds a PersonCollectInfoVm straight from a PiiService, pulling the service from its provider
 * on each get call. create stores the provider, and get reaches the constructor only through
 * newInstance.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList;

import com.evrovo.zhengyuanfang.repo.remote.PiiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonCollectInfoVm_Factory implements Factory<PersonCollectInfoVm> {
  /**
   * Holding a provider means the service is looked up at get time, not when the factory is
   * created.
   */
  private final Provider<PiiService> piiServiceProvider;

  public PersonCollectInfoVm_Factory(Provider<PiiService> piiServiceProvider) {
    this.piiServiceProvider = piiServiceProvider;
  }

  @Override
  public PersonCollectInfoVm get() {
    return newInstance(piiServiceProvider.get());
  }

  public static PersonCollectInfoVm_Factory create(Provider<PiiService> piiServiceProvider) {
    return new PersonCollectInfoVm_Factory(piiServiceProvider);
  }

  public static PersonCollectInfoVm newInstance(PiiService piiService) {
    return new PersonCollectInfoVm(piiService);
  }
}
