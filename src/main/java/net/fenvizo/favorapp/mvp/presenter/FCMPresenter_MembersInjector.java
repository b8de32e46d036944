/*
 * Fills the eight injected fields of FCMPresenter: the Gson instance, the API service, the
 * context, the preferences and four data repositories. The constructor keeps one Provider per
 * field. injectMembers asks each Provider for a value on every call, in a fixed order, and writes
 * it through the matching static setter. The static setters can also be called alone to set one
 * field. The presenter must already exist, because this class only assigns fields and never
 * constructs one.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;

/**
 * Sets the @Inject fields of FCMPresenter. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class FCMPresenter_MembersInjector implements MembersInjector<FCMPresenter> {
  /**
   * Each Provider is asked again on every injectMembers call, so whether two presenters share an
   * instance depends on the Provider, not on this class.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContactsDataRepository> contactsDataRepositoryProvider;

  private final Provider<MessagesDataRepository> messagesDataRepositoryProvider;

  private final Provider<GroupDataRepository> groupDataRepositoryProvider;

  private final Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider;

  /**
   * Every parameter has a distinct Provider type, so passing them in the wrong order does not
   * compile.
   */
  public FCMPresenter_MembersInjector(Provider<Gson> gsonProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<MessagesDataRepository> messagesDataRepositoryProvider,
      Provider<GroupDataRepository> groupDataRepositoryProvider,
      Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider) {
    this.gsonProvider = gsonProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contactsDataRepositoryProvider = contactsDataRepositoryProvider;
    this.messagesDataRepositoryProvider = messagesDataRepositoryProvider;
    this.groupDataRepositoryProvider = groupDataRepositoryProvider;
    this.groupMembersDataRepositoryProvider = groupMembersDataRepositoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returned as the MembersInjector interface so
   * callers depend only on injectMembers.
   */
  public static MembersInjector<FCMPresenter> create(Provider<Gson> gsonProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<MessagesDataRepository> messagesDataRepositoryProvider,
      Provider<GroupDataRepository> groupDataRepositoryProvider,
      Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider) {
    return new FCMPresenter_MembersInjector(gsonProvider, apiServiceProvider, contextProvider, sharedPreferencesProvider, contactsDataRepositoryProvider, messagesDataRepositoryProvider, groupDataRepositoryProvider, groupMembersDataRepositoryProvider);
  }

  /**
   * The order of the calls follows the field declarations; each setter is a plain field write, so
   * the order matters only if a Provider's get has side effects.
   */
  @Override
  public void injectMembers(FCMPresenter instance) {
    // If a Provider's get throws, the fields written before it stay set and the rest stay unset.
    injectGson(instance, gsonProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectContext(instance, contextProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectContactsDataRepository(instance, contactsDataRepositoryProvider.get());
    injectMessagesDataRepository(instance, messagesDataRepositoryProvider.get());
    injectGroupDataRepository(instance, groupDataRepositoryProvider.get());
    injectGroupMembersDataRepository(instance, groupMembersDataRepositoryProvider.get());
  }

  /**
   * Every static setter assigns with no checks, so calling one after injectMembers replaces just
   * that dependency.
   */
  public static void injectGson(FCMPresenter instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApiService(FCMPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(FCMPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(FCMPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactsDataRepository(FCMPresenter instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectMessagesDataRepository(FCMPresenter instance, MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectGroupDataRepository(FCMPresenter instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectGroupMembersDataRepository(FCMPresenter instance, GroupMembersDataRepository groupMembersDataRepository) {
    // This is the last field written, so once it is set all eight dependencies are in place.
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }
}
