/*
 * Produces a LoginRepo by passing the LoginService from its provider to
 * NetworkModule.provideLoginRepo. The service is fetched only when get runs. The module's result
 * is checked for null, which raises NullPointerException instead of returning null.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.LoginRepo;
import com.evrovo.zhengyuanfang.repo.remote.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideLoginRepoFactory implements Factory<LoginRepo> {
  private final Provider<LoginService> loginServiceProvider;

  public NetworkModule_ProvideLoginRepoFactory(Provider<LoginService> loginServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginRepo get() {
    // Every call fetches the service again and asks the module for a new repository; no result is
    // stored in this factory.
    return provideLoginRepo(loginServiceProvider.get());
  }

  public static NetworkModule_ProvideLoginRepoFactory create(
      Provider<LoginService> loginServiceProvider) {
    return new NetworkModule_ProvideLoginRepoFactory(loginServiceProvider);
  }

  public static LoginRepo provideLoginRepo(LoginService loginService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoginRepo(loginService));
  }
}
