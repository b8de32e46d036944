/*
 * Static setters that write ApiService, Context and SharedPreferences into a UCMembersPresenter; a
 * component calls them itself. apiService must be set before fetchAccountsUCMembers runs, since
 * the request is made through it.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets UCMembersPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class UCMembersPresenter_MembersInjector {

  /**
   * Private constructor: only the static setters are meant to be used.
   */
  private UCMembersPresenter_MembersInjector() {
  }

  public static void injectApiService(UCMembersPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(UCMembersPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(UCMembersPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
