/*
 * Gives a MoreFragment its SharedPreferences through Dagger's MembersInjector contract. create or
 * the constructor stores the provider. injectMembers asks it for a value on each call and writes
 * it with the static setter, which can also be called directly.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of MoreFragment. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MoreFragment_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MoreFragment> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MoreFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    // The provider is queried when the fragment is injected, not when this injector is built.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(MoreFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
