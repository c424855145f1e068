/*
 * Builds a LoginRepo around a LoginService taken from the stored provider on each get call. Both
 * get and outside callers reach the constructor through newInstance, so that is the one call to
 * update if LoginRepo's constructor changes.
 */
package com.evrovo.zhengyuanfang.repo;

import com.evrovo.zhengyuanfang.repo.remote.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepo_Factory implements Factory<LoginRepo> {
  private final Provider<LoginService> loginServiceProvider;

  public LoginRepo_Factory(Provider<LoginService> loginServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginRepo get() {
    return newInstance(loginServiceProvider.get());
  }

  public static LoginRepo_Factory create(Provider<LoginService> loginServiceProvider) {
    return new LoginRepo_Factory(loginServiceProvider);
  }

  public static LoginRepo newInstance(LoginService loginService) {
    return new LoginRepo(loginService);
  }
}
