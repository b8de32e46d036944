package net.fenvizo.favorapp.ui.fragment;

import net.fenvizo.favorapp.db.ContactsDataRepository;

/**
 * Sets BookingUpcomingFragment's @Inject fields, which are package-private, for the component that injects it.
 */
public final class BookingUpcomingFragment_MembersInjector {

  private BookingUpcomingFragment_MembersInjector() {
  }

  public static void injectContactsDataRepository(BookingUpcomingFragment instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }
}
