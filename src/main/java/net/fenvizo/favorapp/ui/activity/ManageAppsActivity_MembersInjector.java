package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

/**
 * Sets ManageAppsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class ManageAppsActivity_MembersInjector {

  private ManageAppsActivity_MembersInjector() {
  }

  public static void injectSharedPreferences(ManageAppsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
