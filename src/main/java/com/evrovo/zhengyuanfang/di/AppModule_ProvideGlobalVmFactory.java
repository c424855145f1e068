/*
 * Builds the app-wide AppVm from eight dependencies: App, the user, remote user, protocol, Pii,
 * MedPassport and MedHealth repositories, and the TokenProviderHolder. The constructor and create
 * only store providers, so nothing is resolved until get runs. Each get then asks every provider
 * again and passes the results to AppModule.provideGlobalVm. A null result from the module becomes
 * an exception. The static provideGlobalVm lets a caller that already holds all eight values skip
 * the providers.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.App;
import com.evrovo.zhengyuanfang.AppVm;
import com.evrovo.zhengyuanfang.repo.MedHealthRepo;
import com.evrovo.zhengyuanfang.repo.MedPassportRepo;
import com.evrovo.zhengyuanfang.repo.PiiRepo;
import com.evrovo.zhengyuanfang.repo.ProtocolRepo;
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo;
import com.evrovo.zhengyuanfang.repo.UserRepo;
import com.evrovo.zhengyuanfang.repo.network.TokenProviderHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGlobalVmFactory implements Factory<AppVm> {
  /**
   * None of these providers is called while the factory is built, so constructing it creates no
   * App, repository or token holder.
   */
  private final Provider<App> appProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<UserRemoteRepo> userRemoteRepoProvider;

  private final Provider<ProtocolRepo> protocolRepoProvider;

  private final Provider<PiiRepo> piiRepoProvider;

  private final Provider<MedPassportRepo> medPassportRepoProvider;

  private final Provider<MedHealthRepo> medHealthRepoProvider;

  private final Provider<TokenProviderHolder> tokenProviderHolderProvider;

  public AppModule_ProvideGlobalVmFactory(Provider<App> appProvider,
      Provider<UserRepo> userRepoProvider, Provider<UserRemoteRepo> userRemoteRepoProvider,
      Provider<ProtocolRepo> protocolRepoProvider, Provider<PiiRepo> piiRepoProvider,
      Provider<MedPassportRepo> medPassportRepoProvider,
      Provider<MedHealthRepo> medHealthRepoProvider,
      Provider<TokenProviderHolder> tokenProviderHolderProvider) {
    this.appProvider = appProvider;
    this.userRepoProvider = userRepoProvider;
    this.userRemoteRepoProvider = userRemoteRepoProvider;
    this.protocolRepoProvider = protocolRepoProvider;
    this.piiRepoProvider = piiRepoProvider;
    this.medPassportRepoProvider = medPassportRepoProvider;
    this.medHealthRepoProvider = medHealthRepoProvider;
    this.tokenProviderHolderProvider = tokenProviderHolderProvider;
  }

  @Override
  public AppVm get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order, App
    // first and TokenProviderHolder last. If one throws, the later ones are never called and no
    // AppVm is built. Nothing is cached here, so every call builds a new AppVm.
    return provideGlobalVm(appProvider.get(), userRepoProvider.get(), userRemoteRepoProvider.get(), protocolRepoProvider.get(), piiRepoProvider.get(), medPassportRepoProvider.get(), medHealthRepoProvider.get(), tokenProviderHolderProvider.get());
  }

  /**
   * Does the same as the constructor but returns a new factory on each call, not a shared
   * instance.
   */
  public static AppModule_ProvideGlobalVmFactory create(Provider<App> appProvider,
      Provider<UserRepo> userRepoProvider, Provider<UserRemoteRepo> userRemoteRepoProvider,
      Provider<ProtocolRepo> protocolRepoProvider, Provider<PiiRepo> piiRepoProvider,
      Provider<MedPassportRepo> medPassportRepoProvider,
      Provider<MedHealthRepo> medHealthRepoProvider,
      Provider<TokenProviderHolder> tokenProviderHolderProvider) {
    return new AppModule_ProvideGlobalVmFactory(appProvider, userRepoProvider, userRemoteRepoProvider, protocolRepoProvider, piiRepoProvider, medPassportRepoProvider, medHealthRepoProvider, tokenProviderHolderProvider);
  }

  public static AppVm provideGlobalVm(App app, UserRepo userRepo, UserRemoteRepo userRemoteRepo,
      ProtocolRepo protocolRepo, PiiRepo piiRepo, MedPassportRepo medPassportRepo,
      MedHealthRepo medHealthRepo, TokenProviderHolder tokenProviderHolder) {
    // checkNotNullFromProvides returns a non-null AppVm unchanged and throws NullPointerException
    // if the module returned null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGlobalVm(app, userRepo, userRemoteRepo, protocolRepo, piiRepo, medPassportRepo, medHealthRepo, tokenProviderHolder));
  }
}
