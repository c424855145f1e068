/*
 * Gives Dagger the LoginVm key string as a Factory<String>. get() delegates to the static
 * provide(), which null-checks the value from KeyModule.provide().
 */
package com.evrovo.zhengyuanfang.feature.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginVm_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: INSTANCE is created once, on first access through create(), and shared by all
   * callers since the factory keeps no state.
   */
  private static final class InstanceHolder {
    private static final LoginVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginVm_HiltModules_KeyModule_ProvideFactory();
  }
}
