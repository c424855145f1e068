/*
 * Creates a UserCenterVM from a UserRemoteRepo, resolving the repo through the stored provider on
 * each get call. newInstance is the one path to the constructor, used by get and by callers that
 * already hold a repo.
 */
package com.evrovo.zhengyuanfang.feature.usercenter;

import com.evrovo.zhengyuanfang.repo.UserRemoteRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCenterVM_Factory implements Factory<UserCenterVM> {
  private final Provider<UserRemoteRepo> userRemoteRepoProvider;

  public UserCenterVM_Factory(Provider<UserRemoteRepo> userRemoteRepoProvider) {
    this.userRemoteRepoProvider = userRemoteRepoProvider;
  }

  @Override
  public UserCenterVM get() {
    // A new UserCenterVM is built on every call, because this factory keeps no instance.
    return newInstance(userRemoteRepoProvider.get());
  }

  public static UserCenterVM_Factory create(Provider<UserRemoteRepo> userRemoteRepoProvider) {
    return new UserCenterVM_Factory(userRemoteRepoProvider);
  }

  public static UserCenterVM newInstance(UserRemoteRepo userRemoteRepo) {
    return new UserCenterVM(userRemoteRepo);
  }
}
