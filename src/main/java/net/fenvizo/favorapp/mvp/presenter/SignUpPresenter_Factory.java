/*
 * Dagger factory that creates SignUpPresenter from a view supplied by a Provider; the fields are
 * filled afterwards.
 */
package net.fenvizo.favorapp.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.view.SignUpContract;

/**
 * Builds SignUpPresenter for its view. The component sets the @Inject fields afterwards through
 * SignUpPresenter_MembersInjector.
 */
public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  private final Provider<SignUpContract.SignUpView> viewProvider;

  public SignUpPresenter_Factory(Provider<SignUpContract.SignUpView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SignUpPresenter get() {
    // Takes a fresh view from the provider and builds a new presenter on every call; nothing is
    // cached.
    return newInstance(viewProvider.get());
  }

  public static SignUpPresenter_Factory create(Provider<SignUpContract.SignUpView> viewProvider) {
    return new SignUpPresenter_Factory(viewProvider);
  }

  /**
   * Static entry point so a component can build the presenter directly from a view it already
   * holds.
   */
  public static SignUpPresenter newInstance(SignUpContract.SignUpView view) {
    return new SignUpPresenter(view);
  }
}
