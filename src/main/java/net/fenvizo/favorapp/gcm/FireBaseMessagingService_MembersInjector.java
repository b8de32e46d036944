/*
 * Fills the six injected fields of a FireBaseMessagingService: three data repositories, two
 * presenters and its SharedPreferences. One Provider per field comes in through the constructor or
 * create(). injectMembers then reads each provider once, in a fixed order, and assigns the values
 * through public static setters, which can also be called one at a time. Only the providers are
 * stored, so each injectMembers call asks every provider again, and one injector can fill several
 * services.
 */
package net.fenvizo.favorapp.gcm;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.mvp.presenter.FCMPresenter;
import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter;

/**
 * Sets the @Inject fields of FireBaseMessagingService. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class FireBaseMessagingService_MembersInjector implements MembersInjector<FireBaseMessagingService> {
  /**
   * Supplies the contacts repository; like every provider field, it is set once in the constructor
   * and never replaced.
   */
  private final Provider<ContactsDataRepository> contactsDataRepositoryProvider;

  private final Provider<GroupDataRepository> groupDataRepositoryProvider;

  private final Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider;

  private final Provider<FCMPresenter> presenterProvider;

  private final Provider<WebSocketPresenter> webSocketPresenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The argument order matches create() and the order in which injectMembers fills the fields. No
   * argument is checked for null here, so a null provider fails only when injectMembers reads it.
   */
  public FireBaseMessagingService_MembersInjector(Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<GroupDataRepository> groupDataRepositoryProvider,
      Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider,
      Provider<FCMPresenter> presenterProvider,
      Provider<WebSocketPresenter> webSocketPresenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contactsDataRepositoryProvider = contactsDataRepositoryProvider;
    this.groupDataRepositoryProvider = groupDataRepositoryProvider;
    this.groupMembersDataRepositoryProvider = groupMembersDataRepositoryProvider;
    this.presenterProvider = presenterProvider;
    this.webSocketPresenterProvider = webSocketPresenterProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<FireBaseMessagingService> create(Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<GroupDataRepository> groupDataRepositoryProvider,
      Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider,
      Provider<FCMPresenter> presenterProvider,
      Provider<WebSocketPresenter> webSocketPresenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FireBaseMessagingService_MembersInjector(contactsDataRepositoryProvider, groupDataRepositoryProvider, groupMembersDataRepositoryProvider, presenterProvider, webSocketPresenterProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FireBaseMessagingService instance) {
    // Providers are read in field order: contacts, group, group members, FCM presenter, web-socket
    // presenter, then shared preferences. An exception from any provider leaves the later fields
    // unset.
    injectContactsDataRepository(instance, contactsDataRepositoryProvider.get());
    injectGroupDataRepository(instance, groupDataRepositoryProvider.get());
    injectGroupMembersDataRepository(instance, groupMembersDataRepositoryProvider.get());
    // The scope of the presenter provider decides whether this instance is shared with other
    // injection targets.
    injectPresenter(instance, presenterProvider.get());
    injectWebSocketPresenter(instance, webSocketPresenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectContactsDataRepository(FireBaseMessagingService instance, ContactsDataRepository contactsDataRepository) {
    // Writes the field directly, which requires it to be non-private and in this package; the
    // value is stored as given, null included.
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(FireBaseMessagingService instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectGroupMembersDataRepository(FireBaseMessagingService instance, GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }

  public static void injectPresenter(FireBaseMessagingService instance, FCMPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectWebSocketPresenter(FireBaseMessagingService instance, WebSocketPresenter webSocketPresenter) {
    instance.webSocketPresenter = webSocketPresenter;
  }

  public static void injectSharedPreferences(FireBaseMessagingService instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
