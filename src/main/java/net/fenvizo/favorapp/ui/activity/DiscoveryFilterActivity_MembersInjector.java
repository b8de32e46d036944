/*
 * Three static setters write Gson, SharedPreferences and the presenter into
 * DiscoveryFilterActivity by direct assignment, holding nothing between calls.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryFilterPresenter;

/**
 * Sets DiscoveryFilterActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class DiscoveryFilterActivity_MembersInjector {

  /**
   * No instances; the setters are static.
   */
  private DiscoveryFilterActivity_MembersInjector() {
  }

  /**
   * Null is stored as given.
   */
  public static void injectGson(DiscoveryFilterActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(DiscoveryFilterActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Any earlier presenter is replaced; the setter does nothing with the old one.
   */
  public static void injectPresenter(DiscoveryFilterActivity instance, DiscoveryFilterPresenter presenter) {
    instance.presenter = presenter;
  }
}
