/*
 * Static setters that write Context, ApiService and SharedPreferences into a UserDetailsPresenter
 * for a component that calls them one by one. There is no injectMembers, so a caller that skips a
 * setter leaves that field unset.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets UserDetailsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class UserDetailsPresenter_MembersInjector {

  /**
   * Private constructor: the class is only a holder for static methods.
   */
  private UserDetailsPresenter_MembersInjector() {
  }

  public static void injectContext(UserDetailsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectApiService(UserDetailsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(UserDetailsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
