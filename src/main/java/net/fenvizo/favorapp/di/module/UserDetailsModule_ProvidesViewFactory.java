/*
 * Yields the UserDetailsView that UserDetailsModule was built with, checked for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.UserDetailsContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class UserDetailsModule_ProvidesViewFactory implements Factory<UserDetailsContract.UserDetailsView> {
  /**
   * Module whose stored view is returned on every get().
   */
  private final UserDetailsModule module;

  public UserDetailsModule_ProvidesViewFactory(UserDetailsModule module) {
    this.module = module;
  }

  @Override
  public UserDetailsContract.UserDetailsView get() {
    // The check is done inline; a module built with a null view makes this throw a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserDetailsModule_ProvidesViewFactory create(UserDetailsModule module) {
    return new UserDetailsModule_ProvidesViewFactory(module);
  }
}
