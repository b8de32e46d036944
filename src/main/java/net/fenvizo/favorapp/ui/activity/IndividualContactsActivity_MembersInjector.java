/*
 * Five static setters store the preferences, two repositories, the presenter and a view model
 * factory into IndividualContactsActivity. Each is one assignment with no null check; the class
 * has no state, so calls are independent and may come in any order.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.mvp.presenter.IndividualContactsPresenter;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

/**
 * Sets IndividualContactsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class IndividualContactsActivity_MembersInjector {

  /**
   * Private so the class has no instances.
   */
  private IndividualContactsActivity_MembersInjector() {
  }

  public static void injectSharedPreferences(IndividualContactsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactsDataRepository(IndividualContactsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(IndividualContactsActivity instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  /**
   * Replaces any presenter already in the field.
   */
  public static void injectPresenter(IndividualContactsActivity instance, IndividualContactsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the factory only; no view model is created here.
   */
  public static void injectContactsViewModelFactory(IndividualContactsActivity instance, ContactsViewModelFactory contactsViewModelFactory) {
    instance.contactsViewModelFactory = contactsViewModelFactory;
  }
}
