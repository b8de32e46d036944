/*
 * Static setters that write ApiService, Context and SharedPreferences into a
 * SurveyDetailsPresenter. There is no injectMembers here, so a component calls each setter itself,
 * and all three must have run before fetchSurveyDetails, which reads sharedPreferences and
 * apiService.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets SurveyDetailsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class SurveyDetailsPresenter_MembersInjector {

  /**
   * Private constructor: the class holds only static methods.
   */
  private SurveyDetailsPresenter_MembersInjector() {
  }

  public static void injectApiService(SurveyDetailsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(SurveyDetailsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(SurveyDetailsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
