/*
 * Three static setters store the presenter, Gson and SharedPreferences into a BookingActivity.
 * None depends on another, and each call overwrites the field it targets.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.mvp.presenter.BookingPresenter;

/**
 * Sets BookingActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class BookingActivity_MembersInjector {

  private BookingActivity_MembersInjector() {
  }

  public static void injectPresenter(BookingActivity instance, BookingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGson(BookingActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(BookingActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
