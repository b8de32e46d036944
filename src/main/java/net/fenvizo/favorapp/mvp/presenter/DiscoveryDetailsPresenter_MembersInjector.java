/*
 * Writes the three package-private injected fields of DiscoveryDetailsPresenter, with one static
 * setter per field, so code in the same package can fill a presenter after constructing it.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets DiscoveryDetailsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class DiscoveryDetailsPresenter_MembersInjector {

  private DiscoveryDetailsPresenter_MembersInjector() {
  }

  /**
   * Each setter assigns the field with no checks, so a second call replaces the value and a null
   * argument is stored as null.
   */
  public static void injectApiService(DiscoveryDetailsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(DiscoveryDetailsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContext(DiscoveryDetailsPresenter instance, Context context) {
    instance.context = context;
  }
}
