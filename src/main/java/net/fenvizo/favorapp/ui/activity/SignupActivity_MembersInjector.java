/*
 * Dagger member injector for SignupActivity. It is built from two providers, either by the
 * constructor or by create. Each injectMembers call asks the presenter provider and then the
 * preferences provider for a value and writes it into the activity through the static setters.
 * Those setters can also be called directly, for example to put in other values.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.presenter.SignUpPresenter;

/**
 * Sets the @Inject fields of SignupActivity. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  /**
   * This provider is read on every injectMembers call. Whether two activities share one presenter
   * depends on its binding.
   */
  private final Provider<SignUpPresenter> presenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SignupActivity_MembersInjector(Provider<SignUpPresenter> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SignupActivity> create(Provider<SignUpPresenter> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SignupActivity_MembersInjector(presenterProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SignupActivity instance) {
    // Runs strictly in this order. If the presenter provider throws, the preferences are never
    // fetched or set.
    injectPresenter(instance, presenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectPresenter(SignupActivity instance, SignUpPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(SignupActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
