/*
 * Holds four Providers. In injectMembers it pulls one value from each and writes it into a
 * ContactSyncService through the static setters, which a caller can also use one at a time. create
 * builds the injector from the same four providers the constructor takes.
 */
package net.fenvizo.favorapp.services;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;

/**
 * Sets the @Inject fields of ContactSyncService. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class ContactSyncService_MembersInjector implements MembersInjector<ContactSyncService> {
  /**
   * injectMembers asks each provider once per call. Whether every call gets a new StringBuilder
   * depends on how that binding is provided.
   */
  private final Provider<StringBuilder> stringBuilderProvider;

  private final Provider<ContactsDataRepository> contactsDataRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ContactSyncService_MembersInjector(Provider<StringBuilder> stringBuilderProvider,
      Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.stringBuilderProvider = stringBuilderProvider;
    this.contactsDataRepositoryProvider = contactsDataRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Same as calling the constructor; it exists so the injector can be built without naming its
   * class.
   */
  public static MembersInjector<ContactSyncService> create(Provider<StringBuilder> stringBuilderProvider,
      Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ContactSyncService_MembersInjector(stringBuilderProvider, contactsDataRepositoryProvider, apiServiceProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ContactSyncService instance) {
    // Fields are set in this order: stringBuilder, contactsDataRepository, apiService,
    // sharedPreferences. A provider that throws leaves the fields after it unset.
    injectStringBuilder(instance, stringBuilderProvider.get());
    injectContactsDataRepository(instance, contactsDataRepositoryProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Each setter overwrites any earlier value and stores null as given.
   */
  public static void injectStringBuilder(ContactSyncService instance, StringBuilder stringBuilder) {
    instance.stringBuilder = stringBuilder;
  }

  public static void injectContactsDataRepository(ContactSyncService instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectApiService(ContactSyncService instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(ContactSyncService instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
