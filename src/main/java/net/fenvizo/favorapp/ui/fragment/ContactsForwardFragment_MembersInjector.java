/*
 * Two static setters through which the component fills ContactsForwardFragment's repository and
 * preferences fields. Each is a plain assignment with no checks.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.content.SharedPreferences;

import net.fenvizo.favorapp.db.ContactsDataRepository;

/**
 * Sets ContactsForwardFragment's @Inject fields, which are package-private, for the component that injects it.
 */
public final class ContactsForwardFragment_MembersInjector {

  /**
   * The class holds only static methods, so the constructor is private.
   */
  private ContactsForwardFragment_MembersInjector() {
  }

  public static void injectContactsDataRepository(ContactsForwardFragment instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectSharedPreferences(ContactsForwardFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
