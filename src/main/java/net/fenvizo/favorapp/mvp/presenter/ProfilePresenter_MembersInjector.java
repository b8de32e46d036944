/*
 * Each static method assigns one of three dependencies, the api service, the Context or
 * SharedPreferences, to its field on the presenter. A setter that is left uncalled leaves that
 * field null.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets ProfilePresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class ProfilePresenter_MembersInjector {

  /**
   * No instances; the static setters are the whole interface.
   */
  private ProfilePresenter_MembersInjector() {
  }

  public static void injectApiService(ProfilePresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(ProfilePresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(ProfilePresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
