/*
 * Dagger member injector for PhoneVerificationActivity. It holds one provider for the presenter
 * and one for SharedPreferences. injectMembers asks each provider for a value and writes it into
 * the activity through the matching static setter, presenter first. The static setters can also be
 * used on their own.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.presenter.AccountActivationPresenter;

/**
 * Sets the @Inject fields of PhoneVerificationActivity. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class PhoneVerificationActivity_MembersInjector implements MembersInjector<PhoneVerificationActivity> {
  /**
   * This provider is read once per injectMembers call. How long the returned presenter lives
   * depends on the provider's binding.
   */
  private final Provider<AccountActivationPresenter> presenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PhoneVerificationActivity_MembersInjector(Provider<AccountActivationPresenter> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Does the same as calling the constructor, but returns the injector as a MembersInjector.
   */
  public static MembersInjector<PhoneVerificationActivity> create(Provider<AccountActivationPresenter> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PhoneVerificationActivity_MembersInjector(presenterProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PhoneVerificationActivity instance) {
    // The presenter is set before the preferences. If presenterProvider.get throws, neither field
    // is written.
    injectPresenter(instance, presenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectPresenter(PhoneVerificationActivity instance, AccountActivationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(PhoneVerificationActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
