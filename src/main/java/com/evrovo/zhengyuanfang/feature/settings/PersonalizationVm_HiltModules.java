package com.evrovo.zhengyuanfang.feature.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers PersonalizationVm for Hilt ViewModel lookup. BindsModule places it in a map of
 * ViewModel keyed by its fully qualified class name, and KeyModule puts that same name into a set
 * of strings.
 */
public final class PersonalizationVm_HiltModules {
  /**
   * The private constructor keeps this grouping class from being created; only its nested modules
   * matter.
   */
  private PersonalizationVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evrovo.zhengyuanfang.feature.settings.PersonalizationVm")
    public abstract ViewModel binds(PersonalizationVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evrovo.zhengyuanfang.feature.settings.PersonalizationVm";
    }
  }
}
