/*
 * Static setters, one per injected field, that the dependency injection component calls to fill a
 * ChatsForwardFragment after creating it. Each setter only assigns its argument, so calling one
 * again replaces the earlier value and nothing checks for null.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.content.SharedPreferences;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

/**
 * Sets ChatsForwardFragment's @Inject fields, which are package-private, for the component that injects it.
 */
public final class ChatsForwardFragment_MembersInjector {

  /**
   * The constructor is private because the class holds only static methods.
   */
  private ChatsForwardFragment_MembersInjector() {
  }

  public static void injectGroupDataRepository(ChatsForwardFragment instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectLocalDataRepository(ChatsForwardFragment instance, ContactsDataRepository localDataRepository) {
    instance.localDataRepository = localDataRepository;
  }

  /**
   * The view model factories are stored as given. Nothing here creates a view model from them.
   */
  public static void injectChatsViewModelFactory(ChatsForwardFragment instance, ChatsViewModelFactory chatsViewModelFactory) {
    instance.chatsViewModelFactory = chatsViewModelFactory;
  }

  public static void injectSharedPreferences(ChatsForwardFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactsViewModelFactory(ChatsForwardFragment instance, ContactsViewModelFactory contactsViewModelFactory) {
    instance.contactsViewModelFactory = contactsViewModelFactory;
  }
}
