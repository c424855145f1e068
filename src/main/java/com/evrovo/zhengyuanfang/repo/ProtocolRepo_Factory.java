/*
 * Builds a ProtocolRepo from a ProtocolService pulled from the stored provider. create captures
 * the provider once, and every get produces a new repo through newInstance.
 */
package com.evrovo.zhengyuanfang.repo;

import com.evrovo.zhengyuanfang.repo.remote.ProtocolService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtocolRepo_Factory implements Factory<ProtocolRepo> {
  private final Provider<ProtocolService> protocolServiceProvider;

  public ProtocolRepo_Factory(Provider<ProtocolService> protocolServiceProvider) {
    this.protocolServiceProvider = protocolServiceProvider;
  }

  @Override
  public ProtocolRepo get() {
    // A SettingVm built by SettingVm_Factory receives its ProtocolRepo through a provider that may
    // call this method.
    return newInstance(protocolServiceProvider.get());
  }

  public static ProtocolRepo_Factory create(Provider<ProtocolService> protocolServiceProvider) {
    return new ProtocolRepo_Factory(protocolServiceProvider);
  }

  public static ProtocolRepo newInstance(ProtocolService protocolService) {
    return new ProtocolRepo(protocolService);
  }
}
