/*
 * Supplies the OkHttpClient that NetworkModule.provideOkHttpClient assembles from Moshi and the
 * TokenProviderHolder. The same client type feeds the Retrofit factories. Both inputs stay behind
 * providers until get is called, and nothing produced is cached, so each get repeats the work. The
 * module's result is null-checked before it is returned.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.network.TokenProviderHolder;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<TokenProviderHolder> tokenProviderHolderProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<Moshi> moshiProvider,
      Provider<TokenProviderHolder> tokenProviderHolderProvider) {
    this.moshiProvider = moshiProvider;
    this.tokenProviderHolderProvider = tokenProviderHolderProvider;
  }

  @Override
  public OkHttpClient get() {
    // Moshi is requested first and the token holder second; if the Moshi provider throws, the
    // holder is never asked for.
    return provideOkHttpClient(moshiProvider.get(), tokenProviderHolderProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(Provider<Moshi> moshiProvider,
      Provider<TokenProviderHolder> tokenProviderHolderProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(moshiProvider, tokenProviderHolderProvider);
  }

  public static OkHttpClient provideOkHttpClient(Moshi moshi,
      TokenProviderHolder tokenProviderHolder) {
    // checkNotNullFromProvides throws NullPointerException when the module gives back null and
    // otherwise returns the client unchanged.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(moshi, tokenProviderHolder));
  }
}
