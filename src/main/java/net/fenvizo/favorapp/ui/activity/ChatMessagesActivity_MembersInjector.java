/*
 * Fills the ten dependency fields of a ChatMessagesActivity by assigning each one straight into
 * the activity. The constructor, or the static create method, stores one Provider per dependency
 * and resolves none of them. injectMembers then calls get() on each Provider in a fixed order and
 * hands each result to a matching static inject method, which does a single field assignment.
 * Those static methods can also be called alone to set one field. Because the fields are assigned
 * directly rather than through setters, they must be visible to this package.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.mvp.presenter.ChatMessagesPresenter;
import net.fenvizo.favorapp.ui.AudioPlayer;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;

public final class ChatMessagesActivity_MembersInjector implements MembersInjector<ChatMessagesActivity> {
  /**
   * Each Provider is held for the life of the injector and asked once per injectMembers call.
   * Whether two activities share an instance therefore depends on the Provider's own scoping, not
   * on this class.
   */
  private final Provider<ContactsDataRepository> contactsDataRepositoryProvider;

  private final Provider<GroupDataRepository> groupDataRepositoryProvider;

  private final Provider<ChatMessagesPresenter> presenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GroupViewModelFactory> groupViewModelFactoryProvider;

  private final Provider<ContactsViewModelFactory> contactsViewModelFactoryProvider;

  private final Provider<MessagesDataRepository> messagesDataRepositoryProvider;

  private final Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  /**
   * Only stores the providers. Nothing is resolved here, so a Provider that cannot supply its
   * value only fails later, when injectMembers runs.
   */
  public ChatMessagesActivity_MembersInjector(
      Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<GroupDataRepository> groupDataRepositoryProvider,
      Provider<ChatMessagesPresenter> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GroupViewModelFactory> groupViewModelFactoryProvider,
      Provider<ContactsViewModelFactory> contactsViewModelFactoryProvider,
      Provider<MessagesDataRepository> messagesDataRepositoryProvider,
      Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider,
      Provider<Gson> gsonProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    this.contactsDataRepositoryProvider = contactsDataRepositoryProvider;
    this.groupDataRepositoryProvider = groupDataRepositoryProvider;
    this.presenterProvider = presenterProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.groupViewModelFactoryProvider = groupViewModelFactoryProvider;
    this.contactsViewModelFactoryProvider = contactsViewModelFactoryProvider;
    this.messagesDataRepositoryProvider = messagesDataRepositoryProvider;
    this.groupMembersDataRepositoryProvider = groupMembersDataRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  /**
   * Static factory that takes the same ten providers in the same order as the constructor. All ten
   * types differ, so passing two of them in swapped positions is a compile error rather than a
   * silent mix-up.
   */
  public static MembersInjector<ChatMessagesActivity> create(
      Provider<ContactsDataRepository> contactsDataRepositoryProvider,
      Provider<GroupDataRepository> groupDataRepositoryProvider,
      Provider<ChatMessagesPresenter> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GroupViewModelFactory> groupViewModelFactoryProvider,
      Provider<ContactsViewModelFactory> contactsViewModelFactoryProvider,
      Provider<MessagesDataRepository> messagesDataRepositoryProvider,
      Provider<GroupMembersDataRepository> groupMembersDataRepositoryProvider,
      Provider<Gson> gsonProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    return new ChatMessagesActivity_MembersInjector(contactsDataRepositoryProvider, groupDataRepositoryProvider, presenterProvider, sharedPreferencesProvider, groupViewModelFactoryProvider, contactsViewModelFactoryProvider, messagesDataRepositoryProvider, groupMembersDataRepositoryProvider, gsonProvider, audioPlayerProvider);
  }

  /**
   * Fields are set one after another in this order. If a Provider throws partway through, the
   * fields before it stay assigned and the later ones keep their old values. Calling this again on
   * the same activity asks every Provider again and overwrites all ten fields.
   */
  @Override
  public void injectMembers(ChatMessagesActivity instance) {
    injectContactsDataRepository(instance, contactsDataRepositoryProvider.get());
    injectGroupDataRepository(instance, groupDataRepositoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectGroupViewModelFactory(instance, groupViewModelFactoryProvider.get());
    injectContactsViewModelFactory(instance, contactsViewModelFactoryProvider.get());
    injectMessagesDataRepository(instance, messagesDataRepositoryProvider.get());
    injectGroupMembersDataRepository(instance, groupMembersDataRepositoryProvider.get());
    injectGson(instance, gsonProvider.get());
    injectAudioPlayer(instance, audioPlayerProvider.get());
  }

  /**
   * Plain assignment with no null check, so passing null clears the activity's reference instead
   * of failing.
   */
  public static void injectContactsDataRepository(ChatMessagesActivity instance,
      ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(ChatMessagesActivity instance,
      GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  /**
   * The presenter comes from its own Provider like the other dependencies, so it is whatever
   * instance that Provider returns at injection time.
   */
  public static void injectPresenter(ChatMessagesActivity instance, ChatMessagesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(ChatMessagesActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGroupViewModelFactory(ChatMessagesActivity instance,
      GroupViewModelFactory groupViewModelFactory) {
    instance.groupViewModelFactory = groupViewModelFactory;
  }

  public static void injectContactsViewModelFactory(ChatMessagesActivity instance,
      ContactsViewModelFactory contactsViewModelFactory) {
    instance.contactsViewModelFactory = contactsViewModelFactory;
  }

  public static void injectMessagesDataRepository(ChatMessagesActivity instance,
      MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectGroupMembersDataRepository(ChatMessagesActivity instance,
      GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }

  /**
   * The Gson instance is shared as supplied; this method does not configure it.
   */
  public static void injectGson(ChatMessagesActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectAudioPlayer(ChatMessagesActivity instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }
}
