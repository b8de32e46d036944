/*
 * Stores CompanyListPresenter's API service, context and preferences in its package-private
 * fields. Each setter only assigns, and the presenter's request code depends on apiService having
 * been set first.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets CompanyListPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CompanyListPresenter_MembersInjector {

  /**
   * A private constructor, because the class offers only static methods.
   */
  private CompanyListPresenter_MembersInjector() {
  }

  public static void injectApiService(CompanyListPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(CompanyListPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(CompanyListPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
