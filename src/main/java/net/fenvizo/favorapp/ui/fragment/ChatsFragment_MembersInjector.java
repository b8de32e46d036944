/*
 * Holds one static setter per injected ChatsFragment field, and the dependency injection component
 * calls them after building the fragment's dependencies. Each setter is a plain assignment, so
 * none validates its argument and the order of calls does not matter.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.mvp.presenter.ChatsPresenter;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;

/**
 * Static setters for the package-private @Inject fields of ChatsFragment.
 */
public final class ChatsFragment_MembersInjector {

  /**
   * Never instantiated, since every member is static.
   */
  private ChatsFragment_MembersInjector() {
  }

  /**
   * The presenter is only stored here and is not attached to the fragment.
   */
  public static void injectChatPresenter(ChatsFragment instance, ChatsPresenter chatPresenter) {
    instance.chatPresenter = chatPresenter;
  }

  public static void injectChatsViewModelFactory(ChatsFragment instance,
      ChatsViewModelFactory chatsViewModelFactory) {
    instance.chatsViewModelFactory = chatsViewModelFactory;
  }

  public static void injectGroupViewModelFactory(ChatsFragment instance,
      GroupViewModelFactory groupViewModelFactory) {
    instance.groupViewModelFactory = groupViewModelFactory;
  }

  /**
   * contactsDataRepository and localDataRepository are both ContactsDataRepository fields set by
   * separate setters. Whether they receive the same instance is up to the component.
   */
  public static void injectContactsDataRepository(ChatsFragment instance,
      ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(ChatsFragment instance,
      GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectSharedPreferences(ChatsFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGroupMembersDataRepository(ChatsFragment instance,
      GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }

  public static void injectGson(ChatsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectMessagesDataRepository(ChatsFragment instance,
      MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  /**
   * This is the second ContactsDataRepository field. It is filled independently of
   * contactsDataRepository above.
   */
  public static void injectLocalDataRepository(ChatsFragment instance,
      ContactsDataRepository localDataRepository) {
    instance.localDataRepository = localDataRepository;
  }
}
