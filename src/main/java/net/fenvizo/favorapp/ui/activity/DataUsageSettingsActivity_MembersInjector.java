package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;

/**
 * Sets DataUsageSettingsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class DataUsageSettingsActivity_MembersInjector {

  private DataUsageSettingsActivity_MembersInjector() {
  }

  public static void injectGson(DataUsageSettingsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(DataUsageSettingsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
