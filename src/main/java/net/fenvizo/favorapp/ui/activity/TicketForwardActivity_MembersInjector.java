/*
 * Static setters write the view-model factory and SharedPreferences into TicketForwardActivity's
 * fields. Each is a bare assignment, so the caller chooses the order and the values, and a later
 * call replaces an earlier one.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

/**
 * Sets TicketForwardActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class TicketForwardActivity_MembersInjector {

  private TicketForwardActivity_MembersInjector() {
  }

  public static void injectContactsViewModelFactory(TicketForwardActivity instance, ContactsViewModelFactory contactsViewModelFactory) {
    instance.contactsViewModelFactory = contactsViewModelFactory;
  }

  public static void injectSharedPreferences(TicketForwardActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
