/*
 * Three static setters store the presenter, Gson and preferences into FollowActivity by direct
 * assignment; they share no state and can run in any order.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.mvp.presenter.AccountsPresenter;

/**
 * Sets FollowActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class FollowActivity_MembersInjector {

  /**
   * Not instantiable; the methods are static.
   */
  private FollowActivity_MembersInjector() {
  }

  public static void injectPresenter(FollowActivity instance, AccountsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGson(FollowActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(FollowActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
