/*
 * Fills the ApiService, SharedPreferences and Context fields of SignUpPresenter from three
 * providers given at construction. injectMembers draws one value from each provider and writes it
 * through the matching static setter; the setters are public and static, so a component may also
 * call them directly with values it already has.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets the @Inject fields of SignUpPresenter. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class SignUpPresenter_MembersInjector implements MembersInjector<SignUpPresenter> {
  /**
   * Each provider is asked once per injectMembers call, so every injected presenter gets whatever
   * value the provider hands out at that moment.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  public SignUpPresenter_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SignUpPresenter> create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new SignUpPresenter_MembersInjector(apiServiceProvider, sharedPreferencesProvider, contextProvider);
  }

  @Override
  public void injectMembers(SignUpPresenter instance) {
    // The setters do not depend on each other; the order only fixes the order in which providers
    // are called.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * A plain field write with no check on the value.
   */
  public static void injectApiService(SignUpPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  /**
   * Stores the SharedPreferences instance unchanged; the value is not checked.
   */
  public static void injectSharedPreferences(SignUpPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContext(SignUpPresenter instance, Context context) {
    instance.context = context;
  }
}
