/*
 * Provides the ProtocolVm key string to Dagger as a Factory<String>. Both entry points end in
 * KeyModule.provide(), wrapped in a null check that throws on null.
 */
package com.evrovo.zhengyuanfang.feature.protocol;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProtocolVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProtocolVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProtocolVm_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, lazily and thread-safely, so create() always
   * returns the same factory.
   */
  private static final class InstanceHolder {
    private static final ProtocolVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProtocolVm_HiltModules_KeyModule_ProvideFactory();
  }
}
