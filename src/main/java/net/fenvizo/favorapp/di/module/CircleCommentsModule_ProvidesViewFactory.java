/*
 * Supplies the circle comments view: get() asks the module for it directly and checks it is not
 * null, with no static helper.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.CircleCommentsContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class CircleCommentsModule_ProvidesViewFactory implements Factory<CircleCommentsContract.CommentsView> {
  private final CircleCommentsModule module;

  public CircleCommentsModule_ProvidesViewFactory(CircleCommentsModule module) {
    this.module = module;
  }

  @Override
  public CircleCommentsContract.CommentsView get() {
    // A module constructed with a null view makes this throw NullPointerException on the first
    // get().
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CircleCommentsModule_ProvidesViewFactory create(CircleCommentsModule module) {
    return new CircleCommentsModule_ProvidesViewFactory(module);
  }
}
