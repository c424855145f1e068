/*
 * Creates WebViewVm instances, which take no dependencies, so a single shared factory from
 * InstanceHolder serves every create call while get still returns a new view model each time.
 */
package com.evrovo.zhengyuanfang.feature.webview;

import dagger.internal.Factory;

public final class WebViewVm_Factory implements Factory<WebViewVm> {
  @Override
  public WebViewVm get() {
    return newInstance();
  }

  public static WebViewVm_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewVm newInstance() {
    return new WebViewVm();
  }

  private static final class InstanceHolder {
    private static final WebViewVm_Factory INSTANCE = new WebViewVm_Factory();
  }
}
