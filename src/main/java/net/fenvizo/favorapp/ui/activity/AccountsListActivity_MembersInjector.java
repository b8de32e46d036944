/*
 * Three static setters put the presenter, the Gson instance and the SharedPreferences into an
 * AccountsListActivity's fields. Each setter is independent, so any subset can be set in any
 * order, and a later call replaces the value.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.mvp.presenter.AccountsPresenter;

/**
 * Sets AccountsListActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class AccountsListActivity_MembersInjector {

  private AccountsListActivity_MembersInjector() {
  }

  public static void injectPresenter(AccountsListActivity instance, AccountsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGson(AccountsListActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(AccountsListActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
