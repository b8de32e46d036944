/*
 * Fills the SharedPreferences field of a MembersOnlyFragment through Dagger's MembersInjector
 * contract. The constructor or create keeps the provider, and each injectMembers call asks it for
 * a value and hands that value to the static setter. Callers that already hold a value can call
 * the setter directly.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of MembersOnlyFragment. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class MembersOnlyFragment_MembersInjector implements MembersInjector<MembersOnlyFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MembersOnlyFragment_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MembersOnlyFragment> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MembersOnlyFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MembersOnlyFragment instance) {
    // A new get() happens on every call, so the value comes from whatever the provider supplies at
    // injection time.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(MembersOnlyFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
