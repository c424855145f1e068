/*
 * Supplies TipVm objects: create always hands out one shared factory, and each get or newInstance
 * call builds a fresh TipVm with no arguments.
 */
package com.evrovo.zhengyuanfang;

import dagger.internal.Factory;

public final class TipVm_Factory implements Factory<TipVm> {
  @Override
  public TipVm get() {
    return newInstance();
  }

  public static TipVm_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TipVm newInstance() {
    return new TipVm();
  }

  private static final class InstanceHolder {
    private static final TipVm_Factory INSTANCE = new TipVm_Factory();
  }
}
