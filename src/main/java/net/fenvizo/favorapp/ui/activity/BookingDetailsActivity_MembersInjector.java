/*
 * Four static setters place the presenter, the preferences and the contacts and group repositories
 * into a BookingDetailsActivity's package-private fields. The class cannot be instantiated and
 * keeps no state. The setters may run in any order, and each one overwrites the field it targets.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.mvp.presenter.BookingDetailsPresenter;

/**
 * Sets BookingDetailsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class BookingDetailsActivity_MembersInjector {

  private BookingDetailsActivity_MembersInjector() {
  }

  /**
   * The values are stored as given; nothing here checks them for null.
   */
  public static void injectPresenter(BookingDetailsActivity instance, BookingDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(BookingDetailsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactsDataRepository(BookingDetailsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(BookingDetailsActivity instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }
}
