/*
 * Supplies the WebViewVm key string as a Dagger Factory that forwards to
 * WebViewVm_HiltModules.KeyModule.provide.
 */
package com.evrovo.zhengyuanfang.feature.webview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebViewVm_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so all callers share the one instance kept by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the provides method ever returns
    // null.
    return Preconditions.checkNotNullFromProvides(WebViewVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebViewVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewVm_HiltModules_KeyModule_ProvideFactory();
  }
}
