/*
 * Exposes the UserCenterVM key string as a stateless Dagger Factory that forwards to
 * UserCenterVM_HiltModules.KeyModule.provide.
 */
package com.evrovo.zhengyuanfang.feature.usercenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserCenterVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserCenterVM_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, built when InstanceHolder is first initialized.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the provides method becomes an immediate NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UserCenterVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UserCenterVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserCenterVM_HiltModules_KeyModule_ProvideFactory();
  }
}
