/*
 * Three static setters each write one package-private field of a CircleCommentsPresenter; since
 * they touch separate fields, the injecting code may call them in any order, and each stores its
 * argument as given, null included.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets CircleCommentsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CircleCommentsPresenter_MembersInjector {

  /**
   * Private so the class is never instantiated; only its static methods are used.
   */
  private CircleCommentsPresenter_MembersInjector() {
  }

  public static void injectApiService(CircleCommentsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(CircleCommentsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContext(CircleCommentsPresenter instance, Context context) {
    instance.context = context;
  }
}
