/*
 * Static setters write the presenter, SharedPreferences and the contacts repository into
 * RequestsActivity's fields. Each is a single assignment with no check, so the order of calls does
 * not matter and a later call replaces the earlier value.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.presenter.RequestsPresenter;

/**
 * Sets RequestsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class RequestsActivity_MembersInjector {

  private RequestsActivity_MembersInjector() {
  }

  public static void injectPresenter(RequestsActivity instance, RequestsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(RequestsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactsDataRepository(RequestsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }
}
