/*
 * Static setters for AnalysisPresenter's @Inject fields; each writes its argument directly and
 * unchecked, and sharedPreferences has to be set before fetchStatistics, which reads the member id
 * from it.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets AnalysisPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class AnalysisPresenter_MembersInjector {

  private AnalysisPresenter_MembersInjector() {
  }

  public static void injectApiService(AnalysisPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(AnalysisPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(AnalysisPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
