/*
 * Sets the three package-private dependencies of CirclesFilterPresenter: the API service, the
 * preferences and the context. Each setter is a plain assignment, so the call order does not
 * matter, and a second call replaces the first value.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets CirclesFilterPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CirclesFilterPresenter_MembersInjector {

  /**
   * Never instantiated. Only the static setters are used.
   */
  private CirclesFilterPresenter_MembersInjector() {
  }

  public static void injectApiService(CirclesFilterPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(CirclesFilterPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContext(CirclesFilterPresenter instance, Context context) {
    instance.context = context;
  }
}
