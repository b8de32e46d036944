/*
 * Fills the one injected field of VOIPCallPresenter, its ApiService, from a provider held since
 * construction. injectMembers draws a value from that provider and writes it through the static
 * setter, which a component may also call directly. The field must be set before callHangUp, which
 * sends its request through it.
 */
package net.fenvizo.favorapp.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets the @Inject fields of VOIPCallPresenter. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class VOIPCallPresenter_MembersInjector implements MembersInjector<VOIPCallPresenter> {
  /**
   * Asked once per injectMembers call; each injected presenter gets whatever service the provider
   * returns at that moment.
   */
  private final Provider<ApiService> apiServiceProvider;

  public VOIPCallPresenter_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<VOIPCallPresenter> create(Provider<ApiService> apiServiceProvider) {
    return new VOIPCallPresenter_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(VOIPCallPresenter instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * A plain field write with no check on the value.
   */
  public static void injectApiService(VOIPCallPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
