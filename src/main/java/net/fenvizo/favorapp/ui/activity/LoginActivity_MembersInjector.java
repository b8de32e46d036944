/*
 * Holds one Provider per injected field; injectMembers asks each for a value and assigns the
 * presenter, then the preferences, through the static setters, which can also be called directly
 * with ready values.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.presenter.LoginPresenter;

/**
 * Sets the @Inject fields of LoginActivity. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Asked again on every injectMembers call.
   */
  private final Provider<LoginPresenter> loginPresenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> loginPresenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> loginPresenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginActivity_MembersInjector(loginPresenterProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Presenter first, preferences second; neither setter reads the other field, so the order has
    // no effect on the result.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectLoginPresenter(LoginActivity instance, LoginPresenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  /**
   * Single assignment, no null check.
   */
  public static void injectSharedPreferences(LoginActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
