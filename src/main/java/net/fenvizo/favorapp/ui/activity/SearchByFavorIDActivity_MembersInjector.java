/*
 * Two static setters put the presenter and the contacts repository into SearchByFavorIDActivity's
 * fields. They are plain assignments that do not depend on each other, so either can run first.
 */
package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.presenter.IndividualContactsPresenter;

/**
 * Sets SearchByFavorIDActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class SearchByFavorIDActivity_MembersInjector {

  private SearchByFavorIDActivity_MembersInjector() {
  }

  public static void injectPresenter(SearchByFavorIDActivity instance, IndividualContactsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectContactsDataRepository(SearchByFavorIDActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }
}
