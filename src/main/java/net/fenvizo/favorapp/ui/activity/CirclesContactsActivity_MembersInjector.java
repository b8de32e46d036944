package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.mvp.presenter.CirclesContactsPresenter;

/**
 * Sets CirclesContactsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CirclesContactsActivity_MembersInjector {

  private CirclesContactsActivity_MembersInjector() {
  }

  public static void injectPresenter(CirclesContactsActivity instance, CirclesContactsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(CirclesContactsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
