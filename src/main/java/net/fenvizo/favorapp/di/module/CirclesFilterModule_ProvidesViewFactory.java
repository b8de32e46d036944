/*
 * Supplies the circles filter view, read from the module and null-checked on every get().
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.CirclesFilterContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class CirclesFilterModule_ProvidesViewFactory implements Factory<CirclesFilterContract.CirclesFilterView> {
  private final CirclesFilterModule module;

  public CirclesFilterModule_ProvidesViewFactory(CirclesFilterModule module) {
    this.module = module;
  }

  @Override
  public CirclesFilterContract.CirclesFilterView get() {
    // A null view, possible only if the module was built with null, throws NullPointerException
    // here.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static constructor wrapper; it reads nothing from the module.
   */
  public static CirclesFilterModule_ProvidesViewFactory create(CirclesFilterModule module) {
    return new CirclesFilterModule_ProvidesViewFactory(module);
  }
}
