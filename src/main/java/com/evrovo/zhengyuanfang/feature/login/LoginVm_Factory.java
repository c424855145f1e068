/*
 * Builds LoginVm for Dagger from three repositories. On every call, get() pulls a ProtocolRepo, a
 * LoginRepo and a UserRemoteRepo from their providers, in that order. It forwards them to
 * newInstance, which passes them positionally to the LoginVm constructor.
 */
package com.evrovo.zhengyuanfang.feature.login;

import com.evrovo.zhengyuanfang.repo.LoginRepo;
import com.evrovo.zhengyuanfang.repo.ProtocolRepo;
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginVm_Factory implements Factory<LoginVm> {
  private final Provider<ProtocolRepo> protocolRepoProvider;

  private final Provider<LoginRepo> loginRepoProvider;

  private final Provider<UserRemoteRepo> userRemoteRepoProvider;

  public LoginVm_Factory(Provider<ProtocolRepo> protocolRepoProvider,
      Provider<LoginRepo> loginRepoProvider, Provider<UserRemoteRepo> userRemoteRepoProvider) {
    this.protocolRepoProvider = protocolRepoProvider;
    this.loginRepoProvider = loginRepoProvider;
    this.userRemoteRepoProvider = userRemoteRepoProvider;
  }

  @Override
  public LoginVm get() {
    // Providers are queried on each get(), so an unscoped repo binding gives every new LoginVm its
    // own repo instances, while a scoped one is shared.
    return newInstance(protocolRepoProvider.get(), loginRepoProvider.get(), userRemoteRepoProvider.get());
  }

  public static LoginVm_Factory create(Provider<ProtocolRepo> protocolRepoProvider,
      Provider<LoginRepo> loginRepoProvider,
      Provider<UserRemoteRepo> userRemoteRepoProvider) {
    return new LoginVm_Factory(protocolRepoProvider, loginRepoProvider, userRemoteRepoProvider);
  }

  /**
   * Static path with no providers, usable when all three repos are already in hand; it adds no
   * null checks of its own.
   */
  public static LoginVm newInstance(ProtocolRepo protocolRepo, LoginRepo loginRepo,
      UserRemoteRepo userRemoteRepo) {
    return new LoginVm(protocolRepo, loginRepo, userRemoteRepo);
  }
}
