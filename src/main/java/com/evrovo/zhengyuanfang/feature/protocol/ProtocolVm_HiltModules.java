/*
 * Registers ProtocolVm for Hilt ViewModel lookup. BindsModule binds ProtocolVm into a map of
 * ViewModel under its fully qualified class name, and KeyModule adds that identical name to a set
 * of strings.
 */
package com.evrovo.zhengyuanfang.feature.protocol;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProtocolVm_HiltModules {
  /**
   * The private constructor blocks instantiation; the class only serves as a namespace for the
   * modules.
   */
  private ProtocolVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.zhengyuanfang.feature.protocol.ProtocolVm")
    public abstract ViewModel binds(ProtocolVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.zhengyuanfang.feature.protocol.ProtocolVm";
    }
  }
}
