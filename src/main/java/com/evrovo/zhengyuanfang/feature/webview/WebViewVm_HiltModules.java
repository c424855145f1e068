/*
 * Registers WebViewVm with Dagger's multibindings. BindsModule maps its fully qualified class name
 * to the instance in a ViewModel map, and KeyModule adds the same name to a string set.
 */
package com.evrovo.zhengyuanfang.feature.webview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebViewVm_HiltModules {
  private WebViewVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.zhengyuanfang.feature.webview.WebViewVm")
    public abstract ViewModel binds(WebViewVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.zhengyuanfang.feature.webview.WebViewVm";
    }
  }
}
