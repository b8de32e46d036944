package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.db.ContactsDataRepository;

/**
 * Sets ShareContactActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class ShareContactActivity_MembersInjector {

  private ShareContactActivity_MembersInjector() {
  }

  public static void injectContactsDataRepository(ShareContactActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }
}
