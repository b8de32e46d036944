/*
 * Supplies the circle posting view by reading it from the module on each get() and failing on
 * null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.CirclePostingContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class CirclePostingModule_ProvidesViewFactory implements Factory<CirclePostingContract.CirclePostingView> {
  private final CirclePostingModule module;

  public CirclePostingModule_ProvidesViewFactory(CirclePostingModule module) {
    this.module = module;
  }

  @Override
  public CirclePostingContract.CirclePostingView get() {
    // The module returns the view it was given at construction, so only a null passed there makes
    // this throw NullPointerException.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CirclePostingModule_ProvidesViewFactory create(CirclePostingModule module) {
    return new CirclePostingModule_ProvidesViewFactory(module);
  }
}
