/*
 * Static setters that write ApiService, Context and SharedPreferences into a UCPresenter; a
 * component calls them itself, and apiService must be set before fetchAccountsUC runs.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets UCPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class UCPresenter_MembersInjector {

  /**
   * Private constructor: the class holds only static methods.
   */
  private UCPresenter_MembersInjector() {
  }

  public static void injectApiService(UCPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(UCPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(UCPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
