/*
 * Sets a discovery fragment's presenter, preferences and Gson fields from the providers it was
 * created with.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.presenter.DiscoveryPresenter;

public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<DiscoveryPresenter> presenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public DiscoveryFragment_MembersInjector(Provider<DiscoveryPresenter> presenterProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.presenterProvider = presenterProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Works the same as the constructor. The three providers are stored and are only read when
   * injectMembers runs.
   */
  public static MembersInjector<DiscoveryFragment> create(Provider<DiscoveryPresenter> presenterProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new DiscoveryFragment_MembersInjector(presenterProvider, sharedPreferencesProvider, gsonProvider);
  }

  /**
   * Asks each provider for a value on every call, in the order presenter, preferences, Gson, and
   * writes each value straight into the fragment's field.
   */
  @Override
  public void injectMembers(DiscoveryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * These static setters let one field be filled directly from a given value, without going
   * through a provider.
   */
  public static void injectPresenter(DiscoveryFragment instance, DiscoveryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(DiscoveryFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGson(DiscoveryFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
