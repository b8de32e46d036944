/*
 * Supplies the login view held by a LoginModule as a Provider. get() delegates to the static
 * providesView, which calls the module and rejects a null result.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.LoginContract;

/**
 * Hands out the view the module was built with.
 */
public final class LoginModule_ProvidesViewFactory implements Factory<LoginContract.LoginView> {
  private final LoginModule module;

  public LoginModule_ProvidesViewFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoginContract.LoginView get() {
    return providesView(module);
  }

  public static LoginModule_ProvidesViewFactory create(LoginModule module) {
    return new LoginModule_ProvidesViewFactory(module);
  }

  public static LoginContract.LoginView providesView(LoginModule instance) {
    // A module built with a null view makes this throw NullPointerException with the message below
    // on every call, instead of returning null.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
