/*
 * Yields the SignUpView held by SignUpModule. get() goes through the public static providesView,
 * which checks the result for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.SignUpContract;

/**
 * Hands out the view the module was built with.
 */
public final class SignUpModule_ProvidesViewFactory implements Factory<SignUpContract.SignUpView> {
  /**
   * The module whose stored view is returned.
   */
  private final SignUpModule module;

  public SignUpModule_ProvidesViewFactory(SignUpModule module) {
    this.module = module;
  }

  @Override
  public SignUpContract.SignUpView get() {
    return providesView(module);
  }

  public static SignUpModule_ProvidesViewFactory create(SignUpModule module) {
    return new SignUpModule_ProvidesViewFactory(module);
  }

  public static SignUpContract.SignUpView providesView(SignUpModule instance) {
    // If the module holds a null view, this throws a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
