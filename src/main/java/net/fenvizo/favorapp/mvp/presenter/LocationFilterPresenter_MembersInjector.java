package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets LocationFilterPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class LocationFilterPresenter_MembersInjector {

  private LocationFilterPresenter_MembersInjector() {
  }

  public static void injectApiService(LocationFilterPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(LocationFilterPresenter instance, Context context) {
    instance.context = context;
  }
}
