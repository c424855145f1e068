/*
 * Turns the Context taken from its provider into an App through AppModule.providesApp on every
 * get. Nothing is cached, and a null App from the module is rejected with NullPointerException.
 */
package com.evrovo.zhengyuanfang.di;

import android.content.Context;

import com.evrovo.zhengyuanfang.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppFactory implements Factory<App> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public App get() {
    return providesApp(contextProvider.get());
  }

  /**
   * Each call returns a separate factory around the same provider.
   */
  public static AppModule_ProvidesAppFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppFactory(contextProvider);
  }

  public static App providesApp(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesApp(context));
  }
}
