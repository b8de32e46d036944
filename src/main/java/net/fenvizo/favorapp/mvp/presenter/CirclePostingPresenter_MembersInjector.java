package net.fenvizo.favorapp.mvp.presenter;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets CirclePostingPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CirclePostingPresenter_MembersInjector {

  private CirclePostingPresenter_MembersInjector() {
  }

  public static void injectApiService(CirclePostingPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(CirclePostingPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
