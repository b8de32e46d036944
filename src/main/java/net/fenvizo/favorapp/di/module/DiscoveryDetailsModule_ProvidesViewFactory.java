/*
 * Supplies the DicoveryDetailsView the module was built with; get() returns it through
 * providesView after a null check.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.DiscoveryDetailsContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class DiscoveryDetailsModule_ProvidesViewFactory implements Factory<DiscoveryDetailsContract.DicoveryDetailsView> {
  /**
   * Held only to reach providesView; nothing else is stored.
   */
  private final DiscoveryDetailsModule module;

  public DiscoveryDetailsModule_ProvidesViewFactory(DiscoveryDetailsModule module) {
    this.module = module;
  }

  @Override
  public DiscoveryDetailsContract.DicoveryDetailsView get() {
    // A null view passed to the module surfaces here as a NullPointerException on each call.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static DiscoveryDetailsModule_ProvidesViewFactory create(DiscoveryDetailsModule module) {
    return new DiscoveryDetailsModule_ProvidesViewFactory(module);
  }
}
