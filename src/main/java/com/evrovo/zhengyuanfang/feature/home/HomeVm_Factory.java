/*
 * Builds HomeVm for Dagger. get() resolves a UserRemoteRepo from its provider at call time and
 * passes it to newInstance, which calls the HomeVm constructor.
 */
package com.evrovo.zhengyuanfang.feature.home;

import com.evrovo.zhengyuanfang.repo.UserRemoteRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeVm_Factory implements Factory<HomeVm> {
  private final Provider<UserRemoteRepo> userRemoteRepoProvider;

  public HomeVm_Factory(Provider<UserRemoteRepo> userRemoteRepoProvider) {
    this.userRemoteRepoProvider = userRemoteRepoProvider;
  }

  @Override
  public HomeVm get() {
    return newInstance(userRemoteRepoProvider.get());
  }

  public static HomeVm_Factory create(Provider<UserRemoteRepo> userRemoteRepoProvider) {
    return new HomeVm_Factory(userRemoteRepoProvider);
  }

  /**
   * Static path with no provider, for callers that already hold a repo.
   */
  public static HomeVm newInstance(UserRemoteRepo userRemoteRepo) {
    return new HomeVm(userRemoteRepo);
  }
}
