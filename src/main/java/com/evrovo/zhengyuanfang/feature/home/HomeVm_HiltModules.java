/*
 * Registers HomeVm for Hilt ViewModel lookup through two modules. BindsModule adds HomeVm to a map
 * of ViewModel keyed by its class name, and KeyModule adds that same name to a set of strings.
 */
package com.evrovo.zhengyuanfang.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeVm_HiltModules {
  /**
   * The private constructor stops instantiation, because the class only groups the nested modules.
   */
  private HomeVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.zhengyuanfang.feature.home.HomeVm")
    public abstract ViewModel binds(HomeVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.zhengyuanfang.feature.home.HomeVm";
    }
  }
}
