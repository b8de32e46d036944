/*
 * Static setters for AccountsPresenter's three @Inject fields; nothing is instantiated, each call
 * writes its value straight into the field without checks, and fetchAccounts reads
 * sharedPreferences, so that one must be set first.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets AccountsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class AccountsPresenter_MembersInjector {

  private AccountsPresenter_MembersInjector() {
  }

  public static void injectApiService(AccountsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(AccountsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(AccountsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
