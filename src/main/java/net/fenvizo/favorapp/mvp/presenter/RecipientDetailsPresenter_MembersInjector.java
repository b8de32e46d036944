package net.fenvizo.favorapp.mvp.presenter;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets RecipientDetailsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class RecipientDetailsPresenter_MembersInjector {

  private RecipientDetailsPresenter_MembersInjector() {
  }

  public static void injectApiService(RecipientDetailsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(RecipientDetailsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
