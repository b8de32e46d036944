/*
 * Static setters write the presenter, SharedPreferences and Gson into ProfileActivity's fields.
 * Each is a plain assignment, so the caller decides the order and whether the values are non-null.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.mvp.presenter.ProfilePresenter;

/**
 * Sets ProfileActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class ProfileActivity_MembersInjector {

  private ProfileActivity_MembersInjector() {
  }

  public static void injectPresenter(ProfileActivity instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(ProfileActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGson(ProfileActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
