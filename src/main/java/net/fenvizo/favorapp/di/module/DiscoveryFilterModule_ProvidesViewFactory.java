/*
 * Supplies the DiscoveryFilterView held by the module; get() reads it through providesView and
 * checks it for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.DiscoveryFilterContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class DiscoveryFilterModule_ProvidesViewFactory implements Factory<DiscoveryFilterContract.DiscoveryFilterView> {
  /**
   * Sole dependency; the factory keeps no other state.
   */
  private final DiscoveryFilterModule module;

  public DiscoveryFilterModule_ProvidesViewFactory(DiscoveryFilterModule module) {
    this.module = module;
  }

  @Override
  public DiscoveryFilterContract.DiscoveryFilterView get() {
    // If the module got a null view, every call throws a NullPointerException here rather than at
    // construction.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static DiscoveryFilterModule_ProvidesViewFactory create(DiscoveryFilterModule module) {
    return new DiscoveryFilterModule_ProvidesViewFactory(module);
  }
}
