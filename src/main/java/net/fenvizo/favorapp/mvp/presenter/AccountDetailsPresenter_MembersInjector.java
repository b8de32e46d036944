/*
 * Static setters that write the three @Inject fields of AccountDetailsPresenter; with a private
 * constructor and no providers, the caller supplies each value, and nothing here is instantiated
 * or checked for null.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets AccountDetailsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class AccountDetailsPresenter_MembersInjector {

  private AccountDetailsPresenter_MembersInjector() {
  }

  public static void injectApiService(AccountDetailsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(AccountDetailsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(AccountDetailsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
