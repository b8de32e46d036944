/*
 * Six static setters copy two repositories, the preferences and three view model factories into
 * GroupsListActivity by plain assignment. No setter reads another field or checks its argument,
 * and the class holds nothing between calls, so setters may run in any order and each overwrites
 * whatever its field held.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;

/**
 * Sets GroupsListActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class GroupsListActivity_MembersInjector {

  /**
   * Not meant to be instantiated; all methods are static.
   */
  private GroupsListActivity_MembersInjector() {
  }

  public static void injectContactsDataRepository(GroupsListActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(GroupsListActivity instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectSharedPreferences(GroupsListActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Only the factory is stored; no view model is built here.
   */
  public static void injectGroupViewModelFactory(GroupsListActivity instance, GroupViewModelFactory groupViewModelFactory) {
    instance.groupViewModelFactory = groupViewModelFactory;
  }

  /**
   * Writes only chatsViewModelFactory, leaving the other factories untouched.
   */
  public static void injectChatsViewModelFactory(GroupsListActivity instance, ChatsViewModelFactory chatsViewModelFactory) {
    instance.chatsViewModelFactory = chatsViewModelFactory;
  }

  public static void injectContactsViewModelFactory(GroupsListActivity instance, ContactsViewModelFactory contactsViewModelFactory) {
    instance.contactsViewModelFactory = contactsViewModelFactory;
  }
}
