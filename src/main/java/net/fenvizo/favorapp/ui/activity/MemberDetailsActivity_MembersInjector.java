/*
 * Three static setters put the presenter, Gson and SharedPreferences into MemberDetailsActivity's
 * fields. They do not depend on one another, so the order of calls does not matter, and each call
 * overwrites its field.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.mvp.presenter.MemberDetailsPresenter;

/**
 * Sets MemberDetailsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class MemberDetailsActivity_MembersInjector {

  private MemberDetailsActivity_MembersInjector() {
  }

  public static void injectPresenter(MemberDetailsActivity instance, MemberDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGson(MemberDetailsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(MemberDetailsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
