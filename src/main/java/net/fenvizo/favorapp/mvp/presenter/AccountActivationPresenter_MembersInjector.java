/*
 * Dagger members injector for AccountActivationPresenter: it keeps one provider per injected
 * field, and injectMembers pulls a value from each and writes it into the presenter through the
 * static setters. The static setters can also be called on their own with ready values, which lets
 * a component inject without creating this object at all.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets the @Inject fields of AccountActivationPresenter. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class AccountActivationPresenter_MembersInjector implements MembersInjector<AccountActivationPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AccountActivationPresenter_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AccountActivationPresenter> create(Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AccountActivationPresenter_MembersInjector(apiServiceProvider, contextProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AccountActivationPresenter instance) {
    // Runs after the presenter is constructed; values are fetched from the providers at injection
    // time, so each injection gets whatever the providers return at that moment.
    injectApiService(instance, apiServiceProvider.get());
    injectContext(instance, contextProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null passed here is stored as is.
   */
  public static void injectApiService(AccountActivationPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(AccountActivationPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(AccountActivationPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
