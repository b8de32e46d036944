package net.fenvizo.favorapp.ui.fragment;

import net.fenvizo.favorapp.db.ContactsDataRepository;

/**
 * Sets BookingHistoryFragment's @Inject fields, which are package-private, for the component that injects it.
 */
public final class BookingHistoryFragment_MembersInjector {

  private BookingHistoryFragment_MembersInjector() {
  }

  public static void injectContactsDataRepository(BookingHistoryFragment instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }
}
