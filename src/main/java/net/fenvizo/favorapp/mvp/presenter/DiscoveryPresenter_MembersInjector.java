/*
 * Writes the three package-private injected fields of DiscoveryPresenter, with one static setter
 * per field, so same-package code can fill a presenter after its constructor has run.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets DiscoveryPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class DiscoveryPresenter_MembersInjector {

  private DiscoveryPresenter_MembersInjector() {
  }

  /**
   * Each setter stores the value without checks; a later call replaces it.
   */
  public static void injectApiService(DiscoveryPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(DiscoveryPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(DiscoveryPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
