/*
 * Writes the three package-private injected fields of DiscoveryFilterPresenter, with one static
 * setter per field, for code in the same package that fills a presenter built by its constructor.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets DiscoveryFilterPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class DiscoveryFilterPresenter_MembersInjector {

  private DiscoveryFilterPresenter_MembersInjector() {
  }

  /**
   * Each setter is a plain field write with no checks, so calling one twice keeps the last value.
   */
  public static void injectApiService(DiscoveryFilterPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(DiscoveryFilterPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContext(DiscoveryFilterPresenter instance, Context context) {
    instance.context = context;
  }
}
