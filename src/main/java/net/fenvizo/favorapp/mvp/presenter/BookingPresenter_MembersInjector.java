/*
 * Static setters for BookingPresenter's @Inject fields: apiService, context and sharedPreferences
 * are each written straight into the presenter, unchecked, and the private constructor keeps this
 * a holder of static methods only.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets BookingPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class BookingPresenter_MembersInjector {

  private BookingPresenter_MembersInjector() {
  }

  public static void injectApiService(BookingPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(BookingPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(BookingPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
