/*
 * Fills the Context, SharedPreferences and ApiService fields of SocialMediaSignUpPresenter from
 * three providers held since construction. injectMembers draws one value from each provider in
 * that order and writes it through the static setters, which a component may also call on their
 * own with values it already holds.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets the @Inject fields of SocialMediaSignUpPresenter. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class SocialMediaSignUpPresenter_MembersInjector implements MembersInjector<SocialMediaSignUpPresenter> {
  /**
   * The providers are kept in the order context, preferences, service, which is also the order of
   * the constructor and create() arguments, so callers must pass them in that order.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ApiService> apiServiceProvider;

  public SocialMediaSignUpPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SocialMediaSignUpPresenter> create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ApiService> apiServiceProvider) {
    return new SocialMediaSignUpPresenter_MembersInjector(contextProvider, sharedPreferencesProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(SocialMediaSignUpPresenter instance) {
    // The setters are independent, so this order only decides which provider is asked first.
    injectContext(instance, contextProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * A plain field write; the value is stored without any check.
   */
  public static void injectContext(SocialMediaSignUpPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(SocialMediaSignUpPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Sets the service field the same way, with no check on the value.
   */
  public static void injectApiService(SocialMediaSignUpPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
