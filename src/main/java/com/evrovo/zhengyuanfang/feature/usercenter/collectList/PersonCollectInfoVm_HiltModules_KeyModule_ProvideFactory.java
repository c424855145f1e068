/*
 * Serves the PersonCollectInfoVm key string through one shared, stateless Dagger Factory; get and
 * the static provide both end in PersonCollectInfoVm_HiltModules.KeyModule.provide.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check runs on every call, so a null key shows up as a NullPointerException here and
    // not later inside the set.
    return Preconditions.checkNotNullFromProvides(PersonCollectInfoVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built once, the first time create touches InstanceHolder.
     */
    private static final PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonCollectInfoVm_HiltModules_KeyModule_ProvideFactory();
  }
}
