/*
 * Builds PersonalizationVm for Dagger. The constructor takes no arguments, so the factory keeps no
 * providers and create() returns one shared instance, while each get() still makes a new
 * PersonalizationVm.
 */
package com.evrovo.zhengyuanfang.feature.settings;

import dagger.internal.Factory;

public final class PersonalizationVm_Factory implements Factory<PersonalizationVm> {
  @Override
  public PersonalizationVm get() {
    return newInstance();
  }

  public static PersonalizationVm_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PersonalizationVm newInstance() {
    return new PersonalizationVm();
  }

  private static final class InstanceHolder {
    private static final PersonalizationVm_Factory INSTANCE = new PersonalizationVm_Factory();
  }
}
