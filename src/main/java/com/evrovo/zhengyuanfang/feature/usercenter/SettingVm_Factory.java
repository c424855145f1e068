/*
 * Builds a SettingVm from a ProtocolRepo, a UserRemoteRepo and a PiiRepo, pulling each from its
 * provider every time get is called. create captures the three providers once. get resolves them
 * and passes the results to newInstance, which is the only place the SettingVm constructor is
 * called.
 */
package com.evrovo.zhengyuanfang.feature.usercenter;

import com.evrovo.zhengyuanfang.repo.PiiRepo;
import com.evrovo.zhengyuanfang.repo.ProtocolRepo;
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingVm_Factory implements Factory<SettingVm> {
  /**
   * Providers are stored instead of values, so each get asks them again; whether that gives a
   * fresh or a shared repo depends on how each provider is bound.
   */
  private final Provider<ProtocolRepo> protocolRepoProvider;

  private final Provider<UserRemoteRepo> userRemoteRepoProvider;

  private final Provider<PiiRepo> piiRepoProvider;

  public SettingVm_Factory(Provider<ProtocolRepo> protocolRepoProvider,
      Provider<UserRemoteRepo> userRemoteRepoProvider, Provider<PiiRepo> piiRepoProvider) {
    this.protocolRepoProvider = protocolRepoProvider;
    this.userRemoteRepoProvider = userRemoteRepoProvider;
    this.piiRepoProvider = piiRepoProvider;
  }

  @Override
  public SettingVm get() {
    // The providers are resolved in the same order as the SettingVm constructor's parameters:
    // protocol, then user remote, then PII.
    return newInstance(protocolRepoProvider.get(), userRemoteRepoProvider.get(), piiRepoProvider.get());
  }

  public static SettingVm_Factory create(Provider<ProtocolRepo> protocolRepoProvider,
      Provider<UserRemoteRepo> userRemoteRepoProvider, Provider<PiiRepo> piiRepoProvider) {
    return new SettingVm_Factory(protocolRepoProvider, userRemoteRepoProvider, piiRepoProvider);
  }

  /**
   * Being static, this lets a caller that already holds the three repos build a SettingVm without
   * a factory instance.
   */
  public static SettingVm newInstance(ProtocolRepo protocolRepo, UserRemoteRepo userRemoteRepo,
      PiiRepo piiRepo) {
    return new SettingVm(protocolRepo, userRemoteRepo, piiRepo);
  }
}
