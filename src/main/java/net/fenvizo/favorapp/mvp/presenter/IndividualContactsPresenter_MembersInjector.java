/*
 * Each static method writes one dependency straight into one field of the presenter it is given.
 * The methods keep no state of their own and need no order among themselves.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets IndividualContactsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class IndividualContactsPresenter_MembersInjector {

  /**
   * Private, so the class is never instantiated and only its static methods are used.
   */
  private IndividualContactsPresenter_MembersInjector() {
  }

  public static void injectApiService(IndividualContactsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(IndividualContactsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGson(IndividualContactsPresenter instance, Gson gson) {
    instance.gson = gson;
  }
}
