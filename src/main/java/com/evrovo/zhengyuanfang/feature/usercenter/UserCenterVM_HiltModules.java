/*
 * Registers UserCenterVM under its fully qualified class name. BindsModule maps that name to the
 * instance in a ViewModel map, and KeyModule adds the same name to a string set.
 */
package com.evrovo.zhengyuanfang.feature.usercenter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserCenterVM_HiltModules {
  private UserCenterVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.zhengyuanfang.feature.usercenter.UserCenterVM")
    public abstract ViewModel binds(UserCenterVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.zhengyuanfang.feature.usercenter.UserCenterVM";
    }
  }
}
