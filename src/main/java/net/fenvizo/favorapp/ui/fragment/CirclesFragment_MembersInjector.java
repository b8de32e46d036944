/*
 * Fills the presenter, sharedPreferences, gson and contactsDataRepository fields of a
 * CirclesFragment from four providers. create is a static factory that just calls the constructor.
 * injectMembers calls get() on each provider in that order and hands the result to the matching
 * static inject method, which assigns the field directly; those methods can also be used alone to
 * set one field.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.presenter.CirclesPresenter;

/**
 * The assignments reach the fragment's fields directly from this class, so those fields must not
 * be private and the two classes must stay in one package.
 */
public final class CirclesFragment_MembersInjector implements MembersInjector<CirclesFragment> {
    private final Provider<CirclesPresenter> presenterProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<ContactsDataRepository> contactsDataRepositoryProvider;

    public CirclesFragment_MembersInjector(
            Provider<CirclesPresenter> presenterProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Gson> gsonProvider,
            Provider<ContactsDataRepository> contactsDataRepositoryProvider) {
        this.presenterProvider = presenterProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.gsonProvider = gsonProvider;
        this.contactsDataRepositoryProvider = contactsDataRepositoryProvider;
    }

    public static MembersInjector<CirclesFragment> create(
            Provider<CirclesPresenter> presenterProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Gson> gsonProvider,
            Provider<ContactsDataRepository> contactsDataRepositoryProvider) {
        return new CirclesFragment_MembersInjector(
                presenterProvider,
                sharedPreferencesProvider,
                gsonProvider,
                contactsDataRepositoryProvider);
    }

    /**
     * Each call asks every provider again, so whether the fragment gets a fresh or a shared
     * instance depends on how that dependency is bound.
     */
    @Override
    public void injectMembers(CirclesFragment instance) {
        injectPresenter(instance, presenterProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectGson(instance, gsonProvider.get());
        injectContactsDataRepository(instance, contactsDataRepositoryProvider.get());
    }

    /**
     * No null check: whatever value is passed, including null, replaces the field.
     */
    public static void injectPresenter(
            CirclesFragment instance, CirclesPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSharedPreferences(
            CirclesFragment instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectGson(CirclesFragment instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectContactsDataRepository(
            CirclesFragment instance, ContactsDataRepository contactsDataRepository) {
        instance.contactsDataRepository = contactsDataRepository;
    }
}
