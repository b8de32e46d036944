package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets RequestsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class RequestsPresenter_MembersInjector {

  private RequestsPresenter_MembersInjector() {
  }

  public static void injectApiService(RequestsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
