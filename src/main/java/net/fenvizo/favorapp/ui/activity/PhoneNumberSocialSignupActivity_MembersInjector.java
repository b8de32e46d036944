/*
 * Dagger member injector for PhoneNumberSocialSignupActivity. create wraps a presenter provider in
 * a new injector. Each injectMembers call then takes one presenter from that provider and stores
 * it through the static setter, which can also be called directly with any presenter.
 */
package net.fenvizo.favorapp.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.presenter.SocialMediaSignUpPresenter;

/**
 * Sets the @Inject fields of PhoneNumberSocialSignupActivity. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class PhoneNumberSocialSignupActivity_MembersInjector implements MembersInjector<PhoneNumberSocialSignupActivity> {
  /**
   * This provider is asked again on every injectMembers call. Whether the activities share one
   * presenter depends on the provider's binding, not on this class.
   */
  private final Provider<SocialMediaSignUpPresenter> presenterProvider;

  public PhoneNumberSocialSignupActivity_MembersInjector(Provider<SocialMediaSignUpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhoneNumberSocialSignupActivity> create(Provider<SocialMediaSignUpPresenter> presenterProvider) {
    return new PhoneNumberSocialSignupActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhoneNumberSocialSignupActivity instance) {
    // Makes one get call per injection. If the provider throws, the field stays unset.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PhoneNumberSocialSignupActivity instance, SocialMediaSignUpPresenter presenter) {
    instance.presenter = presenter;
  }
}
