/*
 * Builds ProtocolVm for Dagger. get() takes a UserRepo from its provider at call time and forwards
 * it to newInstance, which calls the ProtocolVm constructor.
 */
package com.evrovo.zhengyuanfang.feature.protocol;

import com.evrovo.zhengyuanfang.repo.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtocolVm_Factory implements Factory<ProtocolVm> {
  private final Provider<UserRepo> userRepoProvider;

  public ProtocolVm_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public ProtocolVm get() {
    return newInstance(userRepoProvider.get());
  }

  public static ProtocolVm_Factory create(Provider<UserRepo> userRepoProvider) {
    return new ProtocolVm_Factory(userRepoProvider);
  }

  /**
   * Static path that bypasses the provider when a UserRepo is already available.
   */
  public static ProtocolVm newInstance(UserRepo userRepo) {
    return new ProtocolVm(userRepo);
  }
}
