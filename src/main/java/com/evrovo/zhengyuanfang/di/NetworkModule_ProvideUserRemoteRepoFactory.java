/*
 * Builds a UserRemoteRepo by handing the UserService from its provider to
 * NetworkModule.provideUserRemoteRepo. The service is requested only when get runs, not at
 * construction. If the module returns null, NullPointerException is thrown instead of passing null
 * on.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.UserRemoteRepo;
import com.evrovo.zhengyuanfang.repo.remote.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideUserRemoteRepoFactory implements Factory<UserRemoteRepo> {
  private final Provider<UserService> userServiceProvider;

  public NetworkModule_ProvideUserRemoteRepoFactory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserRemoteRepo get() {
    // No result is kept, so each call fetches the service again and gets a repository from the
    // module again.
    return provideUserRemoteRepo(userServiceProvider.get());
  }

  public static NetworkModule_ProvideUserRemoteRepoFactory create(
      Provider<UserService> userServiceProvider) {
    return new NetworkModule_ProvideUserRemoteRepoFactory(userServiceProvider);
  }

  public static UserRemoteRepo provideUserRemoteRepo(UserService userService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserRemoteRepo(userService));
  }
}
