/*
 * Supplies the TokenProviderHolder by calling NetworkModule.provideTokenProviderHolder, which
 * takes no inputs. The factory therefore keeps no state, and create hands out one shared instance.
 * A null holder from the module throws NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import com.evrovo.zhengyuanfang.repo.network.TokenProviderHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideTokenProviderHolderFactory implements Factory<TokenProviderHolder> {
  @Override
  public TokenProviderHolder get() {
    return provideTokenProviderHolder();
  }

  public static NetworkModule_ProvideTokenProviderHolderFactory create() {
    // Returns the single factory held in InstanceHolder instead of allocating a new one.
    return InstanceHolder.INSTANCE;
  }

  public static TokenProviderHolder provideTokenProviderHolder() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTokenProviderHolder());
  }

  /**
   * The JVM initialises this nested class only on its first use, once and thread-safely, so
   * INSTANCE is created lazily when create is first called.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideTokenProviderHolderFactory INSTANCE = new NetworkModule_ProvideTokenProviderHolderFactory();
  }
}
