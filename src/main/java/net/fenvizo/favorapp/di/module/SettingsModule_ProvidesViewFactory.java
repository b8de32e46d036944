/*
 * Yields the SettingsView held by SettingsModule. get() routes through the public static
 * providesView, which checks the result for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.SettingsContract;

/**
 * Hands out the view the module was built with.
 */
public final class SettingsModule_ProvidesViewFactory implements Factory<SettingsContract.SettingsView> {
  private final SettingsModule module;

  public SettingsModule_ProvidesViewFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public SettingsContract.SettingsView get() {
    return providesView(module);
  }

  public static SettingsModule_ProvidesViewFactory create(SettingsModule module) {
    return new SettingsModule_ProvidesViewFactory(module);
  }

  public static SettingsContract.SettingsView providesView(SettingsModule instance) {
    // A module built with a null view makes this throw a NullPointerException with the message
    // shown instead of returning null.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
