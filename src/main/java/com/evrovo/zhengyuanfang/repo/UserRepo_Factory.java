/*
 * Builds a UserRepo from a UserLocalService, which comes from the repo.local package, while the
 * other repo factories here take services from repo.remote.
 */
package com.evrovo.zhengyuanfang.repo;

import com.evrovo.zhengyuanfang.repo.local.UserLocalService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepo_Factory implements Factory<UserRepo> {
  private final Provider<UserLocalService> userLocalServiceProvider;

  public UserRepo_Factory(Provider<UserLocalService> userLocalServiceProvider) {
    this.userLocalServiceProvider = userLocalServiceProvider;
  }

  @Override
  public UserRepo get() {
    // The local service is resolved at call time, and a new UserRepo is returned each time.
    return newInstance(userLocalServiceProvider.get());
  }

  public static UserRepo_Factory create(Provider<UserLocalService> userLocalServiceProvider) {
    return new UserRepo_Factory(userLocalServiceProvider);
  }

  public static UserRepo newInstance(UserLocalService userLocalService) {
    return new UserRepo(userLocalService);
  }
}
