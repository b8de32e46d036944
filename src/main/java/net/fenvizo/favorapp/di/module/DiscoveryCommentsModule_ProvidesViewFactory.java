/*
 * Supplies the comments view the module holds; get() reads it back through providesView and checks
 * it for null on every call.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.DiscoveryCommentsContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class DiscoveryCommentsModule_ProvidesViewFactory implements Factory<DiscoveryCommentsContract.CommentsView> {
  /**
   * The only dependency; no other state is kept.
   */
  private final DiscoveryCommentsModule module;

  public DiscoveryCommentsModule_ProvidesViewFactory(DiscoveryCommentsModule module) {
    this.module = module;
  }

  @Override
  public DiscoveryCommentsContract.CommentsView get() {
    // A module built with a null view fails here with a NullPointerException, not when the factory
    // is made.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static DiscoveryCommentsModule_ProvidesViewFactory create(DiscoveryCommentsModule module) {
    return new DiscoveryCommentsModule_ProvidesViewFactory(module);
  }
}
