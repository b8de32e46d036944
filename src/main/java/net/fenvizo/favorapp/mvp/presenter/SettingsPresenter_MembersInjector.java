/*
 * Fills the three injected fields of SettingsPresenter, its ApiService, SharedPreferences and
 * Context, from providers held since construction. injectMembers takes one value from each
 * provider and writes it through the static setters, which components may also call directly with
 * values they already have. This must run before logout(), which reads sharedPreferences and
 * apiService.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets the @Inject fields of SettingsPresenter. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  /**
   * Provider for the service used by logout(); one value is drawn per injectMembers call.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  public SettingsPresenter_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new SettingsPresenter_MembersInjector(apiServiceProvider, sharedPreferencesProvider, contextProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // The three setters are independent of each other, so this order only fixes the order in which
    // the providers are asked.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * A plain field write; the value is not checked, so whatever the provider returns is stored as
   * it is.
   */
  public static void injectApiService(SettingsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  /**
   * Supplies the store that logout() reads the member id and login token from.
   */
  public static void injectSharedPreferences(SettingsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContext(SettingsPresenter instance, Context context) {
    instance.context = context;
  }
}
