/*
 * Exposes the HomeVm key string to Dagger as a Factory<String>. Both get() and the static
 * provide() return KeyModule.provide() after a null check.
 */
package com.evrovo.zhengyuanfang.feature.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeVm_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds INSTANCE once, lazily, on the first create() call, so create() always hands out
   * the same stateless factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final HomeVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeVm_HiltModules_KeyModule_ProvideFactory();
  }
}
