/*
 * Produces a ProtocolRepo by passing the ProtocolService from its provider to
 * NetworkModule.provideProtocolRepo. The service is requested only once get is called. The
 * module's return value is checked, and a null results in NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.ProtocolRepo;
import com.evrovo.zhengyuanfang.repo.remote.ProtocolService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideProtocolRepoFactory implements Factory<ProtocolRepo> {
  private final Provider<ProtocolService> protocolServiceProvider;

  public NetworkModule_ProvideProtocolRepoFactory(
      Provider<ProtocolService> protocolServiceProvider) {
    this.protocolServiceProvider = protocolServiceProvider;
  }

  @Override
  public ProtocolRepo get() {
    // Repeated gets each fetch the service and call the module, since nothing is stored between
    // calls.
    return provideProtocolRepo(protocolServiceProvider.get());
  }

  public static NetworkModule_ProvideProtocolRepoFactory create(
      Provider<ProtocolService> protocolServiceProvider) {
    return new NetworkModule_ProvideProtocolRepoFactory(protocolServiceProvider);
  }

  public static ProtocolRepo provideProtocolRepo(ProtocolService protocolService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideProtocolRepo(protocolService));
  }
}
