/*
 * Hands Dagger the PersonalizationVm key string as a Factory<String>. get() and the static
 * provide() both return KeyModule.provide() after a check that throws if it is null.
 */
package com.evrovo.zhengyuanfang.feature.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalizationVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PersonalizationVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PersonalizationVm_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built once, on the first create() call, by JVM class initialization, which needs
   * no explicit locking.
   */
  private static final class InstanceHolder {
    private static final PersonalizationVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalizationVm_HiltModules_KeyModule_ProvideFactory();
  }
}
