/*
 * Supplies the EventsView held by the module; get() calls provideView, not providesView as the
 * other view factories do, and checks the result.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.DiscoveryContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class DiscoveryModule_ProvideViewFactory implements Factory<DiscoveryContract.EventsView> {
  private final DiscoveryModule module;

  public DiscoveryModule_ProvideViewFactory(DiscoveryModule module) {
    this.module = module;
  }

  @Override
  public DiscoveryContract.EventsView get() {
    // A module built with a null view makes each call throw a NullPointerException here.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static DiscoveryModule_ProvideViewFactory create(DiscoveryModule module) {
    return new DiscoveryModule_ProvideViewFactory(module);
  }
}
