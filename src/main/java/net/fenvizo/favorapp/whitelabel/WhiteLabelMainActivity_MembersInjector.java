/*
 * Fills six fields of a WhiteLabelMainActivity from six Providers held since construction. create
 * and the constructor take the providers in the same fixed order. injectMembers calls get on each
 * provider once per activity, in that order, and hands each value to the matching static setter.
 * Those setters can also be called alone to set a single field. Because get runs on every
 * injectMembers call, whether two activities share an instance depends on each provider.
 */
package net.fenvizo.favorapp.whitelabel;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;

/**
 * Sets the @Inject fields of WhiteLabelMainActivity. The fields are package-private, so this injector lives
 * in the same package.
 */
public final class WhiteLabelMainActivity_MembersInjector implements MembersInjector<WhiteLabelMainActivity> {
  /**
   * The providers are only stored at construction and are read only inside injectMembers, so each
   * value is fetched when an activity is filled.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContactsDataRepository> contactsDataRepositoryProvider;

  private final Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider;

  private final Provider<GroupDataRepository> groupDataRepositoryProvider;

  private final Provider<MessagesDataRepository> messagesDataRepositoryProvider;

  private final Provider<ChatsViewModelFactory> chatsViewModelFactoryProvider;

  /**
   * The parameter order matches create and its call to this constructor. Each provider is stored
   * as given, with no null check.
   */
  public WhiteLabelMainActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider,
      Provider<GroupDataRepository> groupDataRepositoryProvider,
      Provider<MessagesDataRepository> messagesDataRepositoryProvider,
      Provider<ChatsViewModelFactory> chatsViewModelFactoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contactsDataRepositoryProvider = contactsDataRepositoryProvider;
    this.groupMembersDataRepositoryProvider = groupMembersDataRepositoryProvider;
    this.groupDataRepositoryProvider = groupDataRepositoryProvider;
    this.messagesDataRepositoryProvider = messagesDataRepositoryProvider;
    this.chatsViewModelFactoryProvider = chatsViewModelFactoryProvider;
  }

  public static MembersInjector<WhiteLabelMainActivity> create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider,
      Provider<GroupDataRepository> groupDataRepositoryProvider,
      Provider<MessagesDataRepository> messagesDataRepositoryProvider,
      Provider<ChatsViewModelFactory> chatsViewModelFactoryProvider) {
    // create only forwards to the constructor and caches nothing, so each call returns a separate
    // injector.
    return new WhiteLabelMainActivity_MembersInjector(sharedPreferencesProvider, contactsDataRepositoryProvider, groupMembersDataRepositoryProvider, groupDataRepositoryProvider, messagesDataRepositoryProvider, chatsViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WhiteLabelMainActivity instance) {
    // The fields are filled in this order: the preferences, the four repositories, then the view
    // model factory. Each value comes from a fresh get call made here.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectContactsDataRepository(instance, contactsDataRepositoryProvider.get());
    injectGroupMembersDataRepository(instance, groupMembersDataRepositoryProvider.get());
    injectGroupDataRepository(instance, groupDataRepositoryProvider.get());
    injectMessagesDataRepository(instance, messagesDataRepositoryProvider.get());
    // The activity receives the ChatsViewModelFactory itself, not a ChatsViewModel.
    injectChatsViewModelFactory(instance, chatsViewModelFactoryProvider.get());
  }

  public static void injectSharedPreferences(WhiteLabelMainActivity instance, SharedPreferences sharedPreferences) {
    // Each static setter writes one package-private field directly, with no null check, and
    // returns nothing; calling a setter twice keeps the later value.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactsDataRepository(WhiteLabelMainActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupMembersDataRepository(WhiteLabelMainActivity instance, GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }

  public static void injectGroupDataRepository(WhiteLabelMainActivity instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectMessagesDataRepository(WhiteLabelMainActivity instance, MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectChatsViewModelFactory(WhiteLabelMainActivity instance, ChatsViewModelFactory chatsViewModelFactory) {
    instance.chatsViewModelFactory = chatsViewModelFactory;
  }
}
