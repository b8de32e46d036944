/*
 * Each static method assigns one dependency to one field of the presenter. LineOfBusinessPresenter
 * reads sharedPreferences and apiService in fetchLOBList, so both must be set before that call.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets LineOfBusinessPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class LineOfBusinessPresenter_MembersInjector {

  /**
   * Never instantiated; the class only groups the static setters.
   */
  private LineOfBusinessPresenter_MembersInjector() {
  }

  public static void injectApiService(LineOfBusinessPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(LineOfBusinessPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(LineOfBusinessPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
