/*
 * Assigns DiscoveryCommentsPresenter's API service, preferences and context, one static setter
 * each. The presenter's three request methods all read these fields, so every setter must have run
 * before any of them is called.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets DiscoveryCommentsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class DiscoveryCommentsPresenter_MembersInjector {

  /**
   * The class cannot be instantiated. Only the static setters are used.
   */
  private DiscoveryCommentsPresenter_MembersInjector() {
  }

  public static void injectApiService(DiscoveryCommentsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(DiscoveryCommentsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContext(DiscoveryCommentsPresenter instance, Context context) {
    instance.context = context;
  }
}
