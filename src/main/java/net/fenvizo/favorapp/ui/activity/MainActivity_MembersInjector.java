/*
 * Dagger member injector for MainActivity. It keeps six providers, and on each injectMembers call
 * it takes one value from every provider. It hands each value to the matching static setter of
 * WhiteLabelMainActivity_MembersInjector, so the fields filled are those that class's setters
 * write. create and the constructor take the same six providers in the same order.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity_MembersInjector;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored instead of values so each injection asks for a value again; whether that
   * value is new or shared depends on how the provider was bound.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContactsDataRepository> contactsDataRepositoryProvider;

  private final Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider;

  private final Provider<GroupDataRepository> groupDataRepositoryProvider;

  private final Provider<MessagesDataRepository> messagesDataRepositoryProvider;

  private final Provider<ChatsViewModelFactory> chatsViewModelFactoryProvider;

  public MainActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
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

  /**
   * Static factory equivalent to the constructor; arguments are positional, so swapping two
   * providers of the same type here would go unnoticed.
   */
  public static MembersInjector<MainActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider,
      Provider<GroupDataRepository> groupDataRepositoryProvider,
      Provider<MessagesDataRepository> messagesDataRepositoryProvider,
      Provider<ChatsViewModelFactory> chatsViewModelFactoryProvider) {
    return new MainActivity_MembersInjector(
        sharedPreferencesProvider,
        contactsDataRepositoryProvider,
        groupMembersDataRepositoryProvider,
        groupDataRepositoryProvider,
        messagesDataRepositoryProvider,
        chatsViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() call happens at injection time, so a provider that fails throws from
    // injectMembers and leaves the later fields unset.
    WhiteLabelMainActivity_MembersInjector.injectSharedPreferences(instance,
        sharedPreferencesProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectContactsDataRepository(instance,
        contactsDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectGroupMembersDataRepository(instance,
        groupMembersDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectGroupDataRepository(instance,
        groupDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectMessagesDataRepository(instance,
        messagesDataRepositoryProvider.get());
    // The chats view-model factory is set last, after the five data sources, in the same order as
    // the providers are listed.
    WhiteLabelMainActivity_MembersInjector.injectChatsViewModelFactory(instance,
        chatsViewModelFactoryProvider.get());
  }
}
