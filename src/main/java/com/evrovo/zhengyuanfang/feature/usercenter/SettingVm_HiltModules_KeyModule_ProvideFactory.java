/*
 * Supplies the SettingVm key string as a Dagger Factory by forwarding to
 * SettingVm_HiltModules.KeyModule.provide.
 */
package com.evrovo.zhengyuanfang.feature.usercenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the provides method returns null, so
    // a null key cannot enter the set.
    return Preconditions.checkNotNullFromProvides(SettingVm_HiltModules.KeyModule.provide());
  }

  /**
   * Creates INSTANCE on first use of create, through JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final SettingVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingVm_HiltModules_KeyModule_ProvideFactory();
  }
}
