/*
 * Dagger factory that creates SocialMediaSignUpPresenter from a view supplied by a Provider; its
 * injected fields are set in a separate step.
 */
package net.fenvizo.favorapp.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.view.SocialMediaSignUpContract;

/**
 * Builds SocialMediaSignUpPresenter for its view. The component sets the @Inject fields afterwards through
 * SocialMediaSignUpPresenter_MembersInjector.
 */
public final class SocialMediaSignUpPresenter_Factory implements Factory<SocialMediaSignUpPresenter> {
  private final Provider<SocialMediaSignUpContract.SocialMediaSignUpView> viewProvider;

  public SocialMediaSignUpPresenter_Factory(Provider<SocialMediaSignUpContract.SocialMediaSignUpView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SocialMediaSignUpPresenter get() {
    // Draws a view from the provider and builds a new presenter on every call; the factory keeps
    // no instance between calls.
    return newInstance(viewProvider.get());
  }

  public static SocialMediaSignUpPresenter_Factory create(Provider<SocialMediaSignUpContract.SocialMediaSignUpView> viewProvider) {
    return new SocialMediaSignUpPresenter_Factory(viewProvider);
  }

  /**
   * Static entry point so a generated component can build the presenter without creating a factory
   * object.
   */
  public static SocialMediaSignUpPresenter newInstance(SocialMediaSignUpContract.SocialMediaSignUpView view) {
    return new SocialMediaSignUpPresenter(view);
  }
}
