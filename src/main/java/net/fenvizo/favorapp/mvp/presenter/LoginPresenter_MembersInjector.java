/*
 * Holds one Provider for each of LoginPresenter's four injected fields. In injectMembers it takes
 * a value from each Provider and writes it into the presenter. The static inject methods do the
 * writes, and each can also be called alone for a single field. The Providers are read again on
 * every injectMembers call, so whether instances are shared depends on how each Provider was
 * bound.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets the @Inject fields of LoginPresenter. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  public LoginPresenter_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Does the same as the constructor, but returns the object as the MembersInjector type.
   */
  public static MembersInjector<LoginPresenter> create(Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new LoginPresenter_MembersInjector(apiServiceProvider, gsonProvider, sharedPreferencesProvider, contextProvider);
  }

  /**
   * Sets apiService, gson, sharedPreferences and context in that order. No step depends on
   * another, and a Provider that throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(LoginPresenter instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectGson(instance, gsonProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectApiService(LoginPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectGson(LoginPresenter instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(LoginPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContext(LoginPresenter instance, Context context) {
    instance.context = context;
  }
}
