/*
 * Creates a UserRemoteRepo from a UserService resolved through the stored provider on each get.
 * Both SettingVm_Factory and UserCenterVM_Factory take a UserRemoteRepo provider, so a change to
 * this constructor reaches both view models.
 */
package com.evrovo.zhengyuanfang.repo;

import com.evrovo.zhengyuanfang.repo.remote.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRemoteRepo_Factory implements Factory<UserRemoteRepo> {
  private final Provider<UserService> userServiceProvider;

  public UserRemoteRepo_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserRemoteRepo get() {
    // Builds a new repo per call; this factory does not share instances.
    return newInstance(userServiceProvider.get());
  }

  public static UserRemoteRepo_Factory create(Provider<UserService> userServiceProvider) {
    return new UserRemoteRepo_Factory(userServiceProvider);
  }

  public static UserRemoteRepo newInstance(UserService userService) {
    return new UserRemoteRepo(userService);
  }
}
