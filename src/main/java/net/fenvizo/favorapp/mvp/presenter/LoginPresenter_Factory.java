/*
 * Keeps a Provider for the view and asks it for the view on each get. newInstance only calls the
 * constructor, so the @Inject fields stay null until the members injector runs on the new
 * presenter.
 */
package net.fenvizo.favorapp.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.view.LoginContract;

/**
 * Builds LoginPresenter for its view. The component sets the @Inject fields afterwards through
 * LoginPresenter_MembersInjector.
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.LoginView> viewProvider;

  public LoginPresenter_Factory(Provider<LoginContract.LoginView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LoginPresenter get() {
    return newInstance(viewProvider.get());
  }

  /**
   * Static entry point that wraps the provider without calling it yet.
   */
  public static LoginPresenter_Factory create(Provider<LoginContract.LoginView> viewProvider) {
    return new LoginPresenter_Factory(viewProvider);
  }

  public static LoginPresenter newInstance(LoginContract.LoginView view) {
    return new LoginPresenter(view);
  }
}
