/*
 * Static setters for BookingDetailsPresenter's three package-private @Inject fields, kept in the
 * same package for that access; the component passes each value, which is written as given, and
 * the private constructor stops any instance being created from outside.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets BookingDetailsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class BookingDetailsPresenter_MembersInjector {

  private BookingDetailsPresenter_MembersInjector() {
  }

  public static void injectApiService(BookingDetailsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(BookingDetailsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(BookingDetailsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
