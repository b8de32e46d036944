package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.mvp.presenter.ProfilePresenter;

/**
 * Sets SettingsAccountActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class SettingsAccountActivity_MembersInjector {

  private SettingsAccountActivity_MembersInjector() {
  }

  public static void injectPresenter(SettingsAccountActivity instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(SettingsAccountActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
