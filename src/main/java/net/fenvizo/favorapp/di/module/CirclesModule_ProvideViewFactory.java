/*
 * Supplies the circles view; the module method here is named provideView, and get() null-checks
 * what it returns.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.CirclesContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class CirclesModule_ProvideViewFactory implements Factory<CirclesContract.CirclesView> {
  private final CirclesModule module;

  public CirclesModule_ProvideViewFactory(CirclesModule module) {
    this.module = module;
  }

  @Override
  public CirclesContract.CirclesView get() {
    // Throws NullPointerException only if the module was built with a null view.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CirclesModule_ProvideViewFactory create(CirclesModule module) {
    return new CirclesModule_ProvideViewFactory(module);
  }
}
